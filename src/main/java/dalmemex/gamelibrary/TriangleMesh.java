package dalmemex.gamelibrary;

import com.sun.opengl.util.BufferUtil;

import dalmemex.game.Game;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Scanner;

/**
 * A class that models a mesh of triangles for the GameLibrary.
 * 
 *
 */
public class TriangleMesh implements Drawable {
	
	/** The number of vertices. */
	private int numVerts;
	
	/** The number of triangles. */
	private int numFaces;
	
	/** The vertices. */
	private double[] vertices;
	
	/** The RGB values of each vertex. */
	private float[] colors;
	
	/** The vertex indices. */
	private int[] vertexIndices;
	
	/** The normals for the vertices. */
	private double[] normals;
	
	/** The x and y values of the texture coordinates of each vertex. */
	private double[] textureCoords;
	
	/** The texture of the mesh. */
	private Texture meshTexture = null;

	
	/**
	 * Loads a mesh stored in a file.
	 * 
	 * @param fileName The name of the file storing the mesh information
	 * @throws FileNotFoundException If the file cannot be found or opened
	 */
	public void loadMesh(String fileName) throws FileNotFoundException {

		//*************PART 1-Open & Read File***********************
		Scanner reader = new Scanner(new File(Game.MODEL_PATH + fileName));
		try {

			//**************PART2-Read Vertices**************************
			skipTo(reader, "FrameTransformMatrix");
			// The vertex count is read from the line right after the first Mesh line that follows
			// FrameTransformMatrix, with semicolons removed.
			skipTo(reader, "Mesh");
			numVerts = Integer.parseInt(reader.nextLine().replace(";",""));

			vertices = new double[numVerts * 3];
			colors = new float[numVerts * 3]; //An r,g,b value for each vertex
			normals = new double[numVerts * 3];     //A dx,dy,dz, for each vertex
			textureCoords = new double[numVerts *2];

			for (int i = 0; i < numVerts; i++) {

				// Semicolons and commas are stripped so each line parses as three space-separated
				// numbers.
				String nextLine = reader.nextLine().replace(";", "").replace(",", "");
				Scanner lineScanner = new Scanner(nextLine);

				for (int j = 0; j < 3; j++) {
					vertices[3*i+j] = lineScanner.nextDouble();
					// Every vertex starts white, since the file provides no colors.
					colors[3*i+j] = 1;    //default to white
				}
			}


			//***********PART 3- Read Indices of Vertices (Triangles)************
			numFaces = Integer.parseInt(reader.nextLine().replace(";",""));

			vertexIndices = new int[numFaces * 3];

			for (int i = 0; i < numFaces; i++) {

				String nextLine = reader.nextLine().replace(";", "").replace(",", "");
				Scanner lineScanner = new Scanner(nextLine);

				// The first number on each face line is its vertex count; only three indices are read,
				// so each face must be a triangle.
				lineScanner.nextInt();  //skip n-verts for line

				for (int j = 0; j < 3; j++) {
					vertexIndices[3*i+j] = lineScanner.nextInt();
				}

			}	

			//************* PART 4- Read Normals************************
			if (skipTo(reader, "MeshNormals")) {
				reader.nextLine();
				for (int i = 0; i < numVerts; i++) {
					String nextLine = reader.nextLine().replace(";", "").replace(",", "");
					Scanner lineScanner = new Scanner(nextLine);

					for (int j = 0; j < 3; j++) {
						normals[3*i+j] = lineScanner.nextDouble();
					}
				}
			}

			//************* PART 5- Read Textures************************
			if (skipTo(reader, "MeshTextureCoords")) {
				reader.nextLine();
				for (int i = 0; i < numVerts; i++) {
					// Semicolons become spaces here, since the u and v values may be split only by a
					// semicolon.
					String nextLine = reader.nextLine().replace(";", " ").replace(",", "");
					Scanner lineScanner = new Scanner(nextLine);

					textureCoords[2*i] = lineScanner.nextDouble();
					// V is negated to match the bottom-to-top row order used for texture images.
					textureCoords[2*i+1] = -1*lineScanner.nextDouble(); //flip y axis
				}
			}
		}
		finally {
			reader.close();
		}
	}


	/**
	 * Advances reader to the line containing terminator
	 * and returns true if terminator found.  Returns false
	 * if reaches end of file.
	 * 
	 * @param scanner The Scanner to use to move through the file
	 * @param terminator The line to search on
	 * @return whether the terminator was found after searching the Scanner
	 */
	private boolean skipTo(Scanner scanner, String terminator) {
		String inputLine = "";
		// This finds the first line containing the terminator, not an exact match, and the reader
		// stays just past that line.
		while (inputLine.contains(terminator) == false) {
			if (scanner.hasNextLine()) {
				inputLine = scanner.nextLine();
			}
			else {
				return false;
			}
		}

		if (inputLine.contains(terminator)) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Sets the vertices for the mesh.
	 * 
	 * @param vertexVectors The vertices of the mesh stored in an array of Vector3
	 */
	public void setVertices(Vector3[] vertexVectors) {
		int i = 0;
		numVerts = vertexVectors.length;

		// The array is reused when its size fits, so a previous buffer is overwritten in place.
		if (vertices == null || vertices.length != numVerts * 3)
			vertices = new double[numVerts * 3];

		for (Vector3 vertex : vertexVectors) {
			vertices[i] = vertex.getX();
			vertices[i+1] = vertex.getY();
			vertices[i+2] = vertex.getZ();
			i += 3;
		}
	}
	
	
	/**
	 * Sets the colors for the vertices.
	 * 
	 * @param colors The RGB values to use for each vertex
	 */
	public void setColors(float[] colors) {
		this.colors = colors;
	}
	
	/**
	 * Sets the vertex indices for the mesh.
	 * 
	 * @param indices The indices for each vertex(3) of triangle
	 */
	public void setIndices(int[] indices) {
		// Any one or two leftover indices beyond a multiple of three are not counted as a face.
		numFaces = indices.length / 3;
		vertexIndices = indices;
	}
	
	/**
	 * Sets the texture coordinates of the mesh.
	 * 
	 * @param newTextureCoords The new texture coordinates to use
	 */
	public void setTextureCoordinates(double[] newTextureCoords) {
		textureCoords = newTextureCoords;
	}

	
	@Override
	public void draw(DrawingDevice device) {
		device.drawMesh(this); 
	}
	
	/**
	 * Returns the vertices as a DoubleBuffer.
	 * 
	 * @return The vertices as a DoubleBuffer
	 */
	public DoubleBuffer getVertexBuffer() {
		// The buffer holds numVerts*3 values; a vertices array longer than that overflows the put.
		DoubleBuffer buffer = BufferUtil.newDoubleBuffer((numVerts * 3));
		buffer.put(vertices);
		buffer.rewind();

		return buffer;
	}
	
	/**
	 * Returns the indices as an IntBuffer.
	 * 
	 * @return The indices as an IntBuffer
	 */
	public IntBuffer getIndexBuffer() {
		IntBuffer buffer = BufferUtil.newIntBuffer((numFaces * 3));
		buffer.put(vertexIndices);
		buffer.rewind();

		return buffer;
	}
	
	/**
	 * Returns the colors as a FloatBuffer.
	 * 
	 * @return The colors as a FloatBuffer
	 */
	public FloatBuffer getColorBuffer() {
		FloatBuffer buffer = BufferUtil.newFloatBuffer((numVerts * 3));
		buffer.put(colors);
		buffer.rewind();

		return buffer;
	}
	
	/**
	 * Returns the texture coordinates as a DoubleBuffer.
	 * 
	 * @return The texture coordinates as a DoubleBuffer
	 */
	public DoubleBuffer getTextureCoordinateBuffer() {
		DoubleBuffer buffer = BufferUtil.newDoubleBuffer(numVerts * 2);
		buffer.put(textureCoords);
		buffer.rewind();
		
		return buffer;
	}
	
	/**
	 * Gets the number of vertices.
	 * 
	 * @return The number of vertices
	 */
	public int getNumVerts() {
		return numVerts;
	}
	
	/**
	 * Gets the number of triangles.
	 * 
	 * @return The number of triangles
	 */
	public int getNumFaces() {
		return numFaces;
	}
	
	/**
	 * Sets the texture of the mesh.
	 * 
	 * @param texture The new texture of the mesh
	 */
	public void setTexture(Texture texture) {
		meshTexture = texture;
	}
	
	/**
	 * Gets the texture of the mesh.
	 * 
	 * @return The texture of the mesh
	 */
	public Texture getTexture() {
		return meshTexture;
	}
}
