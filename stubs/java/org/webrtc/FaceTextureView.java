/*
 * Stand-in for the FaceRTC SDK's TextureView renderer (closed library): a TextureView that draws
 * nothing.
 */
package org.webrtc;

import android.content.Context;
import android.view.TextureView;

public class FaceTextureView extends TextureView {

    public FaceTextureView(Context context) {
        super(context);
    }
}
