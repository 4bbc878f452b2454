/*
 * Runs on its own thread, loads the about page's six bitmaps straight into the screen's fields,
 * and then clears the view's loading flag, which is its only signal that loading is done.
 */
package app.screen;

import app.game.ResourceCache;

class AboutScreenLoader implements Runnable {
    final AboutScreen screen;

    AboutScreenLoader(AboutScreen screen) {
        this.screen = screen;
    }

    public void run() {
        this.screen.overlay = ResourceCache.loadBitmap("zhanji_2");
        this.screen.title = ResourceCache.loadBitmap("guanyu_1");
        this.screen.backButton = ResourceCache.loadBitmap("fanhui");
        this.screen.background = ResourceCache.loadBitmap("fm_2");
        this.screen.footer = ResourceCache.loadBitmap("guanyu_2");
        this.screen.content = ResourceCache.loadBitmap("guanyu_3");
        this.screen.view.setLoading(false);
    }
}
