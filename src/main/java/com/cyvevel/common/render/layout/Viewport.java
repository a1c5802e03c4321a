package com.cyvevel.common.render.layout;

/**
 * Subclasses supply the horizontal offset used to shift actors that follow the viewport.
 */
public abstract class Viewport {
    // A base class for viewport. It should be inherited before use.
    public abstract float getOffsetX();
}
