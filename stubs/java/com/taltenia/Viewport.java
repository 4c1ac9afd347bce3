// Stand-in for the com.taltenia VR SDK's viewport (opaque to the player).
package com.taltenia;

public class Viewport {
}
