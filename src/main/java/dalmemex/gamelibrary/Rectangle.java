package dalmemex.gamelibrary;

/**
 * A Rectangle class for the GameLibrary.
 *
 */
public class Rectangle extends Primitive {

	/** The center of the rectangle. */
	private Vector3 center;
	
	/** The width of the rectangle. */
	private double width;
	
	/** The height of the rectangle. */
	private double height;
	
	
	/**
	 * Sets the center of the rectangle.
	 * 
	 * @param newCenter The new center of the rectangle
	 */
	public void setCenter(Vector3 newCenter) {
		// The center is stored as a copy, so later changes to the caller's vector do not move the
		// rectangle.
		center = newCenter.clone();
	}
	
	/**
	 * Gets a copy of the center of the rectangle.
	 * 
	 * @return The center of the rectangle
	 */
	@Override
	public Vector3 getCenter() {
		return center.clone();
	}
	
	/**
	 * Sets the width of the rectangle to a new value.
	 * 
	 * @param newWidth The new width of the rectangle
	 */
	public void setWidth(double newWidth) {
		width = newWidth;
	}
	
	/**
	 * Sets the height of the rectangle to a new value.
	 * 
	 * @param newHeight The new height of the rectangle
	 */
	public void setHeight(double newHeight) {
		height = newHeight;
	}
	
	/**
	 * Returns the width of the rectangle.
	 * 
	 * @return The width of the rectangle
	 */
	public double getWidth() {
		return width;
	}
	
	/**
	 * Returns the height of the rectangle.
	 * 
	 * @return The height of the rectangle
	 */
	public double getHeight() {
		return height;
	}

	@Override
	public void draw(DrawingDevice device) {
		
		if (device == null)
			return;

		// Six vertices make a fan: the center, four corners counter-clockwise from lower left,
		// then lower left again to close the last triangle.
		VertexColor[] vertices = new VertexColor[6];

		VertexColor centerVert = new VertexColor(getCenter());

		// Only the center vertex takes the shading color, so with shading on the fill blends from
		// the center out to the edges.
		if (shadingOn == true) {
			centerVert.setColor(shadingColor);
		}
		else {
			centerVert.setColor(fillColor);
		}

		vertices[0] = centerVert;

		// Corners lie half the width and height from the center, e.g. center (0,0), width 4 and
		// height 2 give a lower left corner of (-2,-1).
		Vector3 lowerLeft = center.add(new Vector3(-width/2.0, -height/2.0, 0));
		Vector3 lowerRight = center.add(new Vector3(width/2.0, -height/2.0, 0));
		Vector3 upperRight = center.add(new Vector3(width/2.0, height/2.0, 0));
		Vector3 upperLeft = center.add(new Vector3(-width/2.0, height/2.0, 0));

		VertexColor lowerLeftVert = new VertexColor(lowerLeft);
		lowerLeftVert.setColor(fillColor);
		vertices[1] = lowerLeftVert;

		VertexColor lowerRightVert = new VertexColor(lowerRight);
		lowerRightVert.setColor(fillColor);
		vertices[2] = lowerRightVert;

		VertexColor upperRightVert = new VertexColor(upperRight);
		upperRightVert.setColor(fillColor);
		vertices[3] = upperRightVert;

		VertexColor upperLeftVert = new VertexColor(upperLeft);
		upperLeftVert.setColor(fillColor);
		vertices[4] = upperLeftVert;

		vertices[5] = lowerLeftVert;

		device.drawTriangleFan(vertices, fillingOn);
	}

}
