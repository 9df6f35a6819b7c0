// Stand-in for GuideView's GuideBuilder: collects the target, mask settings, components and listener.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class g_2 {
    public interface b {
        void onShown();

        void onDismiss();
    }

    View target;
    int alpha, corner, padding; // corner and padding in dp
    boolean overlayTarget;
    b listener;
    final List<Component> components = new ArrayList<>();

    public g_2 s(View target) {
        this.target = target;
        return this;
    }

    public g_2 c(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public g_2 h(int corner) {
        this.corner = corner;
        return this;
    }

    public g_2 j(int padding) {
        this.padding = padding;
        return this;
    }

    public g_2 r(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    // Touches on the mask always dismiss it, so outsideTouchable changes nothing here.
    public g_2 q(boolean outsideTouchable) {
        return this;
    }

    public g_2 p(b listener) {
        this.listener = listener;
        return this;
    }

    public g_2 a(Component component) {
        components.add(component);
        return this;
    }

    public f_2 b() {
        return new f_2(this);
    }
}
