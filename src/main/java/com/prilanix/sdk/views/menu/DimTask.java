/*
 * Posted by a DraggableButton's handler; when it runs, that button starts fading to dim.
 */
package com.prilanix.sdk.views.menu;

class DimTask implements Runnable {

    final DraggableButton owner;

    DimTask(DraggableButton owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fadeToDim();
    }

}
