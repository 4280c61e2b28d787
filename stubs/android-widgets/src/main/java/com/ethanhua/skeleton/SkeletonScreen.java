// Stand-in for com.ethanhua.skeleton.SkeletonScreen (a skeleton-loading library no registry serves).
package com.ethanhua.skeleton;

/** Placeholder rows shown in a view while its data loads. */
public interface SkeletonScreen {
    void show();

    void hide();
}
