package dalmemex.gamelibrary;

import com.sun.opengl.util.BufferUtil;

import dalmemex.game.Game;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

/**
 * A class to model a texture.
 * 
 *
 */
public class Texture {

	/** The width of the texture. */
	private int width;

	/** The height of the texture. */
	private int height;

	/** The buffer storing the texture image. */
	private ByteBuffer buffer;
	
	/** The index of the texture. */
	private int index;
	
	
	/**
	 * Loads the texture.
	 * 
	 * @param filename The file that stores the image to use as the texture
	 * @throws IOException If the file cannot be found
	 */
	public void loadTexture(String filename) throws IOException {

		// read in Image
		BufferedImage textureImg = ImageIO.read(new File(Game.TEXTURE_PATH + filename));

		// The width and height are kept so the row-major pixel index row*width+col below matches
		// the grabbed array.
		width = textureImg.getWidth();
		height = textureImg.getHeight();

		// hard copy Image pixels in to Array
		int[] packedPixels = new int[width * height];

		PixelGrabber pixelgrabber = new PixelGrabber(textureImg, 0, 0, width,
				height, packedPixels, 0, width);
		try {
			// If the grab is interrupted the exception is ignored and the buffer is filled from
			// whatever pixels were copied.
			pixelgrabber.grabPixels();
		} catch (InterruptedException e) {
		}

		// create ByteBuffer to store pixel information
		int bytesPerPixel = 3;

		// Three bytes per pixel hold RGB only; any alpha byte in the packed pixel is dropped.
		buffer = BufferUtil.newByteBuffer(packedPixels.length * bytesPerPixel);

		//mirror across line y=0
		for (int row = height - 1; row >= 0; row--) {
		      for (int col = 0; col < textureImg.getWidth(); col++){
		    	  int packedPixel = packedPixels[row*width+col];
		    	  buffer.put((byte) ((packedPixel >> 16) & 0xFF)); //put red
		    	  buffer.put((byte) ((packedPixel >> 8) & 0xFF)); //put green
		    	  buffer.put((byte) ((packedPixel >> 0) & 0xFF)); //put blue
		      }
		}


		// Flip sets the limit to the bytes written and the position to zero, so readers see the
		// whole image from the start.
		buffer.flip();  //now ByteBuffer ready to be used
	}

	/**
	 * Gets the width of the texture.
	 * 
	 * @return The width of the texture
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * Gets the height of the texture.
	 * 
	 * @return The height of the texture
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Gets a ByteBuffer storing pixel info.
	 * 
	 * @return The ByteBuffer loaded with the data for the texture.
	 */
	public ByteBuffer getBuffer() {
		return buffer;
	}
	
	/**
	 * Sets the index of the texture.
	 * 
	 * @param textureIndex the index of the texture.
	 */
	public void setIndex(int textureIndex) {
		index = textureIndex;
	}
	
	/**
	 * Gets the index of the texture.
	 * 
	 * @return the index of the texture.
	 */
	int getIndex() {
		return index;
	} 
 }
