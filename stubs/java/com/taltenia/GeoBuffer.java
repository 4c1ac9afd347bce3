// Stand-in for the com.taltenia VR SDK's projection mesh; the player names only its types.
package com.taltenia;

public class GeoBuffer {
    public enum Type {
        DEFAULT, CUBE_OCTAHEDRON, CUBE_WITH_CUBE_3600V, CUBE_WITH_CUBE_8V, CUBE_WITH_GEO_3600V,
        PLAN_2D, PLAN_3D_SIDEBYSIDE, PLAN_3D_OVERUNDER
    }
}
