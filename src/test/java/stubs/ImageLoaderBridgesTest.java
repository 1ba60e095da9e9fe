package stubs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each short-named image loader puts an image file into a view through its served library. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderBridgesTest {
    private Application context;
    private File image;
    private ImageView view;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        image = new File(context.getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", image);
        view = new ImageView(context);
        view.layout(0, 0, 100, 100);
    }

    @Test
    public void picassoShortNamesLoadAFile() throws Exception {
        com.d.a.ag.a(context).a(image).a(context).a(view);
        assertShown();
    }

    @Test
    public void glideShortNamesLoadAFile() throws Exception {
        com.a.a.f_2.b(context).a(image).b().a(100, 100).a(com.a.a.d.b.e.RESULT).a(view);
        assertShown();
    }

    @Test
    public void universalImageLoaderShortNamesLoadAFile() throws Exception {
        com.c.a.b.f_2.a().a(new com.c.a.b.i(context).a().b().a(new com.c.a.a.a.b.c_2()).c().d()
                .a(com.c.a.b.a.h.b).e());
        com.c.a.b.d_2 options = new com.c.a.b.e_2().a().b().d(com.c.a.b.a.e.e).d();
        com.c.a.b.f_2.a().a("file://" + image.getPath(), view, options);
        assertShown();
    }

    private void assertShown() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (view.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        Drawable shown = view.getDrawable();
        assertNotNull("no image shown", shown);
        assertTrue(shown.getIntrinsicWidth() > 0);
    }
}
