/*
 * Gives players the library's texture-view render factory, so video is drawn through a
 * TextureView.
 */
package com.obvarel.manxiaoshou.widget.render;

import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderViewFactory;

public final class RenderViewFactories {
    private RenderViewFactories() {
    }

    public static RenderViewFactory create() {
        return TextureRenderViewFactory.create();
    }
}
