/*
 * Builds a randomly winding tube for one level as a triangle mesh of rings, plus one bounding
 * cylinder for each gap between rings. The constructor scales the wiggle and the length by
 * difficulty, then fills the mesh. intersectsTube picks a cylinder from a sphere's depth.
 */
package dalmemex.game;

import dalmemex.gamelibrary.BoundingCylinder;
import dalmemex.gamelibrary.BoundingSphere;
import dalmemex.gamelibrary.Drawable;
import dalmemex.gamelibrary.DrawingDevice;
import dalmemex.gamelibrary.TriangleMesh;
import dalmemex.gamelibrary.Vector3;

public class Terrain implements Drawable
{
    private int numSides = 20;
    private double tubeRadius = 30;
    private int numSegments = 100;
    private float delta = 15;
    private double jumpRate = 1.0;
    private Vector3[] tubeWalls;
    private int[] indexBuffer;
    private TriangleMesh tubeMesh;
    private BoundingCylinder[] boundingCylinders;
    
    /**
     * A difficulty of 0 gives zero segments and a negative cylinder array size, which throws.
     */
    public Terrain(int difficulty)
    {
        
        // higher difficulty means more randomness
        // higher difficulty means longer tube
        jumpRate *= 2.0 * Math.sqrt(difficulty);
        // The compound assignment truncates to int: difficulty 2 gives 141 segments and jumpRate
        // about 2.83.
        numSegments *= Math.sqrt(difficulty);
        
        tubeMesh = new TriangleMesh();
        boundingCylinders = new BoundingCylinder[numSegments - 1];
        
        generateTerrain();
    }
    
    public float getLength()
    {
        // Ring i sits at y = -i·delta, so 100 segments put the last ring at -1485 and the length
        // 1500 one delta past it.
        return numSegments * delta;
    }
    
    private void generateTerrain()
    {
        generateTubeWalls();
    }
    
    private void generateTubeWalls()
    {
        float colors[] = new float[numSegments * numSides * 3];
        Vector3 tubeCenters[] = new Vector3[numSegments];
        tubeWalls = new Vector3[numSegments * numSides];
        // Each ring after the first needs numSides quads of six indices: 6 × 20 × 99 = 11880 for
        // the defaults, filled exactly below.
        indexBuffer = new int[6 * numSides * (numSegments - 1)];
        double textureCoords[] = new double[numSegments * numSides * 2];
        int indexCount = 0;
        
        double xCenter = 0, zCenter = 0;
        double xVel = 0, zVel = 0;
        for (int i = 0; i < numSegments; i++)
        {
            tubeCenters[i] = new Vector3(xCenter, -i * delta, zCenter);
            
            // A damped random walk keeps 80% of the old velocity and adds a uniform value in
            // [-jumpRate, jumpRate), so the tube drifts smoothly.
            xVel = 0.8 * xVel + jumpRate * (2 * Math.random() - 1.0);
            zVel = 0.8 * zVel + jumpRate * (2 * Math.random() - 1.0);
            
            xCenter += xVel;
            zCenter += zVel;
            
            if (i < numSegments - 1)
            {
                // The axis (xVel, -delta, zVel) equals the offset to the next centre, because the
                // centre was just advanced by the same velocity.
                boundingCylinders[i] = new BoundingCylinder(tubeCenters[i],
                        new Vector3(xVel, -delta, zVel), tubeRadius);
            }
            
            double xPt = 0, zPt = 0;
            for (int j = 0; j < numSides; j++)
            {
                // Ring vertices use the centre before the step, as tubeCenters and the cylinders do.
                xPt = tubeCenters[i].getX() + tubeRadius * Math.cos(j * 2 * Math.PI / numSides);
                zPt = tubeCenters[i].getZ() + tubeRadius * Math.sin(j * 2 * Math.PI / numSides);
                tubeWalls[i * numSides + j] = new Vector3(xPt, -i * delta, zPt);
                
                textureCoords[2 * (i * numSides + j)] = j % 2;
                textureCoords[2 * (i * numSides + j) + 1] = i % 2;
                
                colors[3 * (i * numSides + j)] = (float) Math.random();
                colors[3 * (i * numSides + j) + 1] = (float) Math.random();
                colors[3 * (i * numSides + j) + 2] = (float) Math.random();
                                
                // Each quad joins vertices j-1 and j of this ring to the same pair on the previous
                // ring.
                if (i > 0 && j > 0)
                {
                    // triangle 1                    
                    indexBuffer[indexCount] = numSides * i + (j-1);
                    indexCount++;
                    indexBuffer[indexCount] = numSides * (i-1) + j;
                    indexCount++;
                    indexBuffer[indexCount] = numSides * (i-1) + (j-1);
                    indexCount++;                    
                    
                    // triangle 2
                    indexBuffer[indexCount] = numSides * i + (j-1);
                    indexCount++;
                    indexBuffer[indexCount] = numSides * i + j;
                    indexCount++;
                    indexBuffer[indexCount] = numSides * (i-1) + j;
                    indexCount++; 
                }
            }
            
            // This closes the seam between vertex numSides-1 and vertex 0.
            if (i > 0)
            {
                // triangle 1                    
                indexBuffer[indexCount] = numSides * i + numSides - 1;
                indexCount++;
                indexBuffer[indexCount] = numSides * (i-1);
                indexCount++;
                indexBuffer[indexCount] = numSides * (i-1) + numSides - 1;
                indexCount++;                    
                
                // triangle 2
                indexBuffer[indexCount] = numSides * i + numSides - 1;
                indexCount++;
                indexBuffer[indexCount] = numSides * i;
                indexCount++;
                indexBuffer[indexCount] = numSides * (i-1);
                indexCount++; 
            }
        }
        
        tubeMesh.setVertices(tubeWalls);
        tubeMesh.setIndices(indexBuffer);
        tubeMesh.setColors(colors);
        tubeMesh.setTextureCoordinates(textureCoords);
    }
    
    public Vector3 getPlayerStartingPosition()
    {
        // This matches ring 0, since the walk starts at the origin.
        return new Vector3(0, 0, 0);
    }

    @Override
    public void draw(DrawingDevice device)
    {
        tubeMesh.draw(device);
    }
    
    public TriangleMesh getTube()
    {
        return tubeMesh;
    }
    
    /**
     * checks if sphere intersects tube
     * @param sphere
     *  bounding sphere (in world coordinates) to test for intersection with tube
     * @return 
     *  true if intersects, false otherwise
     */
    public boolean intersectsTube(BoundingSphere sphere)
    {
        double sphereY = sphere.getCenter().getY();
        
        // the segment is found directly from the depth of the sphere
        int segmentNumber = (int) Math.floor(-sphereY / delta);
        
        // Flooring first sends spheres above the entrance negative: y = 5 gives -1, which is
        // skipped. For y = -40, 40/15 = 2.67, so cylinder 2 is tested.
        if (segmentNumber >= 0 && segmentNumber < numSegments - 1)
        {
            if (boundingCylinders[segmentNumber].intersects(sphere))
            {
                return true;
            }
        }
        
        return false;
    }
    
}
