package com.rentevel.melvovan.common.image.lifecycle;

/**
 * What the callers hand ImageLoader.displayImage beside the view; it hears nothing back.
 */
public abstract class BaseCacheable {
}
