package dalmemex.gamelibrary;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node in a tree representing the structure of a model.  Each node
 * contains a list of TriangleMeshes and a list of SceneNodes, one for
 * each child of this node.
 * 
 *
 */
public class SceneNode extends DefaultMutableTreeNode implements Drawable {

	/** The transform applied before the user transform. */
	private XFormInfo preTransform = new XFormInfo();
	
	/** The user-set transform of the node. */
	private XFormInfo userTransform = new XFormInfo();

	/** The name of the node. */
	private String name;
	
	/** The meshes stored in the node. */
	private ArrayList<TriangleMesh> meshes;

	
	/**
	 * Constructor.
	 * 
	 * @param nodeName The name of the node.
	 */
	public SceneNode(String nodeName) {
		// The name is also what toString returns, so it is the label this node shows in a tree.
		meshes = new ArrayList<TriangleMesh>();
		name = nodeName;
	}

	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * Adds a new TriangleMesh to the node.
	 * 
	 * @param newMesh The TriangleMesh to add to the node.
	 */
	public void addMesh(TriangleMesh newMesh) {
		meshes.add(newMesh);
	}

	/**
	 * The node's transform is loaded before its meshes and children are drawn and unloaded after,
	 * so children draw inside their parent's transform; each load must be paired with one unload.
	 */
	@Override
	public void draw(DrawingDevice device) {
		
		//Apply transform associated to node
		device.loadTransform(preTransform.addXForm(userTransform)); 

		//draw all current meshes
		for(TriangleMesh mesh : meshes) {
			mesh.draw(device);
		}

		//draw all child nodes
		Enumeration enumChildren = this.children();
		while(enumChildren.hasMoreElements()) {
			// Every child must be a SceneNode, or this cast throws ClassCastException.
			SceneNode childSceneNode = (SceneNode) enumChildren.nextElement();
			childSceneNode.draw(device);
		}

		//unload transform associated to node
		device.unloadTransform();  
	}

	/**
	 * Gets the node's translation.
	 * 
	 * @return The node's translation.
	 */
	public Vector3 getTranslation() {
		return userTransform.getTranslation();
	}

	/**
	 * Gets the node's pivot.
	 * 
	 * @return The node's pivot.
	 */
	public Vector3 getPivot() {
		return userTransform.getPivot();
	}

	/**
	 * Gets the node's scale.
	 * 
	 * @return The node's scale.
	 */
	public Vector3 getScale() {
		return userTransform.getScale();
	}

	/**
	 * Sets the node's translation.
	 * 
	 * @param translation The new translation for the node.
	 */
	public void setTranslation(Vector3 translation) {
		userTransform.setTranslation(translation);
	}

	/**
	 * Sets the node's pivot.
	 * 
	 * @param pivot The new pivot for the node.
	 */
	public void setPivot(Vector3 pivot) {
		userTransform.setPivot(pivot);
	}

	/**
	 * Sets the node's scale.
	 * 
	 * @param scale The new scale for the node.
	 */
	public void setScale(Vector3 scale) {
		userTransform.setScale(scale);
	}

	/**
	 * Gets the node's rotation.
	 * 
	 * @return The node's rotation
	 */
	public Vector3 getRotation() {
		return userTransform.getRotation();
	}

	/**
	 * Sets the node's rotation.
	 * 
	 * @param rotation The new rotation for the node.
	 */
	public void setRotation(Vector3 rotation) {
		userTransform.setRotation(rotation);
	}
	
	/**
	 * Sets the user transform of the scene node.
	 * 
	 * @param newTransform The new user transform of the scene node
	 */
	public void setUserTransform(XFormInfo newTransform) {
		// The given object is stored without copying, so later changes made through the caller's
		// reference change this node.
		userTransform = newTransform;
	}
	
	/**
	 * Sets the pre-transform of the scene node.
	 * 
	 * @param newTransform The new pre-transform of the scene node
	 */
	public void setPreTransform(XFormInfo newTransform) {
		preTransform = newTransform;
	}
	
	/**
	 * Gets the transform of the scene node.
	 * 
	 * @return The transform of the scene node
	 */
	public XFormInfo getTransform() {
		// A new combined object is built on each call, so changes to the result do not reach the
		// node.
		return preTransform.addXForm(userTransform);
	}
}
