// Stand-in for the refresh recycler view library (com.sch.rfview): told how far a scroll ran past
// the end of the list.
package com.sch.rfview;

public interface OverScrollListener {
    void overScrollBy(int deltaY);
}
