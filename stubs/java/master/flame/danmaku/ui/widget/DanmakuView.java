// Stand-in for the DanmakuFlameMaster danmaku renderer (a renderer, not rebuilt here): a plain View that layouts can hold.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DanmakuView extends View {

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
