package dalmemex.gamelibrary;

import java.util.ArrayList;

/**
 *  Models a TextureManager for a game.
 *
 */
public class TextureManager {

	/** The textures stored in the manager. */
	private ArrayList<Texture> textures;


	/**
	 * Constructor.
	 */
	public TextureManager() {
		textures = new ArrayList<Texture>();
	}


	/**
	 * Adds a new texture to the texture manager.
	 * 
	 * @param newTexture The new texture to be added
	 */
	public void addTexture(Texture newTexture) {
		textures.add(newTexture);
	}


	/**
	 * Returns the texture stored with the ID.  Returns null if
	 * no texture has the specified ID.
	 * 
	 * @return The texture stored with the ID
	 */
	public Texture getTexture(int id) {
		// A linear search returns the first texture with a matching index; a later texture with
		// the same index is never returned.
		for (Texture texture : textures) {
			if (texture.getIndex() == id) {
				return texture;
			}
		}
		
		return null;
	}

	/**
	 * Returns the number of textures stored in the manager.
	 * 
	 * @return The number of textures stored in the manager
	 */
	public int getNumTextures() {
		return textures.size();
	}
}
