// Stand-in for the com.taltenia VR SDK's per-eye render parameters (opaque to the player).
package com.taltenia;

public class Eye {
}
