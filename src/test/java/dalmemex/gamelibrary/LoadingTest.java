/*
 * Checks three parts of the game's art loading: TriangleMesh reading a DirectX text mesh into
 * vertex, index and texture-coordinate buffers, Texture reading a PNG into its size and RGB bytes,
 * and TextureManager finding textures by index. Each test first writes its file into a temporary
 * folder. nameFrom then turns that file into the relative name the loader expects, resolved
 * against the folder constant from Game. Loading a missing name is checked to throw.
 */
package dalmemex.gamelibrary;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dalmemex.game.Game;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.DoubleBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reading the art: meshes in the DirectX text layout and textures.
 */
class LoadingTest
{
    /**
     * JUnit injects a new temporary directory for each test and deletes it afterwards, so the
     * tests never write into the real model or texture folders.
     */
    @TempDir
    Path folder;

    @Test
    void loadMeshReadsVerticesFacesNormalsAndTextureCoordinates() throws Exception
    {
        Path file = folder.resolve("Shape.x");
        // Four vertices and two triangles that share vertices 0 and 2. The normals are given
        // different values from the texture coordinates, so reading one block in place of the
        // other would fail the checks below.
        Files.write(file, List.of(
                "xof 0303txt 0032",
                "Frame Shape {",
                " FrameTransformMatrix {",
                "  1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, 0.0, 0.0, 1.0;;",
                " }",
                " Mesh {",
                "4;",
                "  0.5; 0.0; 0.0;,",
                "  1.0; 0.0; -1.5;,",
                "  0.0; 2.0; 0.0;,",
                "  0.0; 0.0; 3.0;;",
                "2;",
                "  3; 0, 1, 2;,",
                "  3; 0, 2, 3;;",
                "  MeshNormals {",
                "4;",
                "   0.0; 0.0; 1.0;,",
                "   0.0; 1.0; 0.0;,",
                "   1.0; 0.0; 0.0;,",
                "   0.0; 0.0; 1.0;;",
                "2;",
                "   3; 0, 1, 2;,",
                "   3; 0, 2, 3;;",
                "  }",
                "  MeshTextureCoords {",
                "4;",
                "   0.0;0.25;,",
                "   1.0; 0.5;,",
                "   0.5; 1.0;,",
                "   0.25; 0.0;;",
                "  }",
                " }",
                "}"));
        TriangleMesh mesh = new TriangleMesh();
        mesh.loadMesh(nameFrom(Game.MODEL_PATH, file));

        assertEquals(4, mesh.getNumVerts());
        assertEquals(2, mesh.getNumFaces());
        // Three doubles per vertex, x, y and z, in file order: 4 vertices give 12 values.
        assertArrayEquals(new double[] { 0.5, 0, 0, 1, 0, -1.5, 0, 2, 0, 0, 0, 3 },
                values(mesh.getVertexBuffer()));
        int[] indices = new int[6];
        mesh.getIndexBuffer().get(indices);
        assertArrayEquals(new int[] { 0, 1, 2, 0, 2, 3 }, indices);
        // The normals are read past, so the texture coordinates follow them; v is negated.
        assertArrayEquals(new double[] { 0, -0.25, 1, -0.5, 0.5, -1, 0.25, -0.0 },
                values(mesh.getTextureCoordinateBuffer()));

        // The same mesh object is reused; a name with no file behind it in the model folder must
        // raise FileNotFoundException.
        assertThrows(FileNotFoundException.class, () -> mesh.loadMesh("Missing.x"));
    }

    @Test
    void loadTextureGivesTheSizeAndTheRgbRowsBottomUp() throws Exception
    {
        // TYPE_INT_RGB has no alpha, and PNG is lossless, so each colour reads back exactly.
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xFF0000);
        image.setRGB(1, 0, 0x00FF00);
        image.setRGB(0, 1, 0x0000FF);
        image.setRGB(1, 1, 0x808080);
        Path file = folder.resolve("Tile.png");
        ImageIO.write(image, "png", file.toFile());

        Texture texture = new Texture();
        texture.loadTexture(nameFrom(Game.TEXTURE_PATH, file));
        assertEquals(2, texture.getWidth());
        assertEquals(2, texture.getHeight());
        byte[] rgb = new byte[texture.getBuffer().remaining()];
        texture.getBuffer().get(rgb);
        // Three bytes per pixel, bottom row first. Row y=1 gives blue as 0,0,-1 (0xFF as a signed
        // byte) and grey as -128,-128,-128. Row y=0 then gives red as -1,0,0 and green as 0,-1,0:
        // 12 bytes for 2x2 pixels.
        assertArrayEquals(new byte[] { 0, 0, -1, -128, -128, -128, -1, 0, 0, 0, -1, 0 }, rgb);

        // assertThrows also accepts subclasses, so a FileNotFoundException satisfies this check
        // too.
        assertThrows(IOException.class, () -> new Texture().loadTexture("Missing.png"));
    }

    @Test
    void getTextureFindsTheTextureOfAnIndex()
    {
        TextureManager manager = new TextureManager();
        Texture arm = new Texture();
        Texture wall = new Texture();
        // arm keeps the index a new Texture starts with; the lookup of 0 below expects that index
        // to be 0.
        wall.setIndex(5);
        manager.addTexture(arm);
        manager.addTexture(wall);
        assertSame(wall, manager.getTexture(5));
        assertSame(arm, manager.getTexture(0));
        // An index that no added texture has gives null, not an exception.
        assertNull(manager.getTexture(3));
    }

    /**
     * The file's name as a loader takes it: relative to the folder that the loader reads from.
     */
    private static String nameFrom(String loaderFolder, Path file)
    {
        // The temporary file usually lies outside the loader folder, so the relative name may
        // climb out with ".." steps. Both paths must be absolute, because relativize throws when
        // one path is absolute and the other is relative.
        return Path.of(loaderFolder).toAbsolutePath().relativize(file).toString();
    }

    private static double[] values(DoubleBuffer buffer)
    {
        // remaining() counts from the buffer's position to its limit, and get advances that
        // position, so the buffer reads empty after this copy.
        double[] values = new double[buffer.remaining()];
        buffer.get(values);
        return values;
    }
}
