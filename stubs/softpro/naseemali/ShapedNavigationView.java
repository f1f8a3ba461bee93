/*
 * Stand-in for the ShapedNavigationView library (softpro.naseemali), written for this project
 * because no registry serves a build of it for android.support. It holds only what this app calls.
 */
package softpro.naseemali;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The side drawer panel. Its contents are the child views of the layout. The shape chosen in the
 * settings is only recorded: the panel draws its plain background whatever the shape.
 */
public class ShapedNavigationView extends FrameLayout {

    private final Settings settings = new Settings();

    public ShapedNavigationView(Context context) {
        super(context);
    }

    public ShapedNavigationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapedNavigationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Settings getSettings() {
        return settings;
    }

    /**
     * Drawer shape. The dashboard uses 0 arcConcave, 1 arcConvex, 2 roundedRect, 3 wave,
     * 4 bottom_round, 5 full_round, 6 waves_indefinite.
     */
    public class Settings {

        private int shapeType;

        public void setShapeType(int shapeType) {
            this.shapeType = shapeType;
            invalidate();
        }

        public int getShapeType() {
            return shapeType;
        }
    }
}
