// Stand-in for the app's modified DraggableListener, which can't be had here: the panel events
// DraggablePanel passes on from pedrovgs' DraggableView.
package com.github.thirdparty;

public interface DraggableListener {

    void onPanelMinimized();

    void onPanelResized();

    void onPanelCollapsed();

    void onPanelExpanded();
}
