/*
 * Integer codes for the two movie tabs and the discovery section kinds; the two sets reuse
 * numbers, such as 1.
 */
package com.beltero.manager.module.discovery;

public interface Constants {

    int TYPE_TAB_MOVIE_PANO = 0;
    int TYPE_TAB_MOVIE_3D = 1;

    int TYPE_DISCOVERY_BANNER = 1;
    int TYPE_DISCOVERY_OTHERS = 2;
    int TYPE_DISCOVERY_MOVIE = 3;
    int TYPE_DISCOVERY_GAME = 4;
    int TYPE_DISCOVERY_HOT = 5;
    int TYPE_DISCOVERY_TOP = 7;
    int TYPE_DISCOVERY_ADVICE = 8;
}
