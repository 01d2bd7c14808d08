package dalmemex.gamelibrary;

/**
 * A class to model the TRS transform of an object. Note that rotation applies to
 * x, y, z.
 * 
 *
 */
public class XFormInfo {

	/** The translation. */
	private Vector3 translation;
	
	/** The pivot point. */
	private Vector3 pivot;
	
	/** The scale. */
	private Vector3 scale;
	
	/** The rotation. */
	private Vector3 rotation;
	
	
	/**
	 * Constructor.  Initializes values to their defaults.
	 */
	public XFormInfo() {
		translation = new Vector3(0, 0, 0);
		pivot = new Vector3(0, 0, 0);
		scale = new Vector3(1, 1, 1);
		rotation = new Vector3(0, 0, 0);
	}
	
	/**
	 * Adds one XFormInfo to another, returning the result in a new XFormInfo.
	 * 
	 * @param rhs The XFormInfo to add to this XFormInfo
	 * @return The sum of the two XFormInfo objects
	 */
	public XFormInfo addXForm(XFormInfo rhs) {
		// Translation, rotation and pivot add per component, while scale multiplies, e.g. scales
		// (2,1,1) and (3,1,1) give (6,1,1).
		XFormInfo sum = new XFormInfo();
		sum.setTranslation(translation.add(rhs.translation));
		sum.setScale(new Vector3(scale.getX()*rhs.scale.getX(),
				scale.getY() * rhs.scale.getY(),
				scale.getZ() * rhs.scale.getZ()));

		sum.setRotation(rotation.add(rhs.rotation));
		sum.setPivot(pivot.add(rhs.pivot));
		return sum;
	}
	
	/**
	 * Gets the translation value.
	 * 
	 * @return The translation value
	 */
	public Vector3 getTranslation() {
		return translation;
	}
	
	/**
	 * Gets the pivot value.
	 * 
	 * @return The pivot value
	 */
	public Vector3 getPivot() {
		return pivot;
	}
	
	/**
	 * Gets the scale value.
	 * 
	 * @return The scale value
	 */
	public Vector3 getScale() {
		return scale;
	}
	
	/**
	 * Gets the rotation value.
	 * 
	 * @return The rotation value
	 */
	public Vector3 getRotation() {
		return rotation;
	}
	
	/**
	 * Sets the translation value.
	 * 
	 * @param translation The new translation value
	 */
	public void setTranslation(Vector3 translation) {
		// Setters store copies, so changing the passed vector later does not change this
		// transform.
		this.translation = translation.clone();
	}
	
	/**
	 * Sets the pivot value.
	 * 
	 * @param pivot The new pivot value
	 */
	public void setPivot(Vector3 pivot) {
		this.pivot = pivot.clone();
	}
	
	/**
	 * Sets the scale value.
	 * 
	 * @param scale The new scale value
	 */
	public void setScale(Vector3 scale) {
		this.scale = scale.clone();
	}
	
	/**
	 * Sets the rotation value.
	 * 
	 * @param rotation The new rotation value
	 */
	void setRotation(Vector3 rotation) {
		this.rotation = rotation.clone();
	}
}
