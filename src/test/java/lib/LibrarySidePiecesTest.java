/*
 * Robolectric unit tests of small helpers: a text-direction formatter in both contexts, a
 * table-driven interpolator, and a saved state's parcel round trip. They also cover two transforms
 * that turn image resources into byte arrays, and a binary min-heap of TimedNode kept in a
 * ConfigPresenter. GifRes and BitmapRes only join Glide's resource classes to ImageResource, so
 * the transforms accept them. assertHeap checks the heap's order and each node's stored slot after
 * every step.
 */
package lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.UnitTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableResource;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import animation.LookupInterpolator;
import app.media.ByteBufferTransform;
import app.media.ConfigPresenter;
import resource.ImageResource;
import scheduling.TimedNode;
import text.TextDirectionFormatter;
import widget.CheckedSavedState;

/**
 * The library-side pieces do what their code says.
 */
@RunWith(RobolectricTestRunner.class)
public class LibrarySidePiecesTest {
    /**
     * Each constant is text of one direction; in a context of that same direction the formatter
     * must return it unchanged.
     */
    private static final String LTR = "abc";
    private static final String RTL = "\u05d0\u05d1";

    /** A 1x1 two-colour GIF89a. */
    private static final byte[] GIF = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0,
            0, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff,
            0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b};

    /**
     * Glide's GIF resource, also typed as ImageResource so that ByteBufferTransform can take it.
     */
    private static final class GifRes extends GifDrawableResource implements ImageResource<GifDrawable> {
        GifRes(GifDrawable drawable) {
            super(drawable);
        }
    }

    private static final class BitmapRes extends BitmapResource implements ImageResource<Bitmap> {
        BitmapRes(Bitmap bitmap) {
            // BitmapPoolAdapter is Glide's pool that keeps nothing, so no pooled bitmaps are
            // involved.
            super(bitmap, new BitmapPoolAdapter());
        }
    }

    @Test
    public void ltrContextEmbedsAndMarksRtlTextOnly() {
        TextDirectionFormatter formatter = TextDirectionFormatter.ltrInstance;
        assertEquals(LTR, formatter.unicodeWrap(LTR).toString());
        // Text of the opposite direction is wrapped on both sides, not just marked after its end.
        assertEquals("\u200e\u202b" + RTL + "\u202c\u200e", formatter.unicodeWrap(RTL).toString());
        // Left-to-right text that ends right-to-left gets a trailing LRM only.
        assertEquals("abc " + RTL + "\u200e", formatter.unicodeWrap("abc " + RTL).toString());
    }

    @Test
    public void rtlContextEmbedsAndMarksLtrTextOnly() {
        TextDirectionFormatter formatter = TextDirectionFormatter.rtlInstance;
        assertEquals(RTL, formatter.unicodeWrap(RTL).toString());
        assertEquals("\u200f\u202a" + LTR + "\u202c\u200f", formatter.unicodeWrap(LTR).toString());
        // Right-to-left text that ends left-to-right gets a trailing RLM only.
        assertEquals(RTL + " abc\u200f", formatter.unicodeWrap(RTL + " abc").toString());
    }

    @Test
    public void lookupInterpolatorBlendsNeighbouringTableValues() {
        // The empty braces make an anonymous subclass that overrides nothing, so only the base
        // class's lookup is under test.
        LookupInterpolator interpolator = new LookupInterpolator(new float[]{0f, 0.2f, 0.6f, 1f}) {
        };
        // Four values give three equal steps of 1/3. An input of 1/6 lies halfway along the first
        // step, so the result is halfway between 0 and 0.2, that is 0.1; likewise 0.5 gives 0.4
        // and 5/6 gives 0.8.
        assertEquals(0.1f, interpolator.getInterpolation(1f / 6), 1e-5f);
        assertEquals(0.4f, interpolator.getInterpolation(0.5f), 1e-5f);
        assertEquals(0.8f, interpolator.getInterpolation(5f / 6), 1e-5f);
        // Inputs below 0 or above 1 must give exactly the first and last values, so the delta here
        // is 0.
        assertEquals(0f, interpolator.getInterpolation(-0.5f), 0f);
        assertEquals(1f, interpolator.getInterpolation(1.5f), 0f);
    }

    @Test
    public void checkedStateSurvivesParcel() {
        CheckedSavedState state = new CheckedSavedState(AbsSavedState.EMPTY_STATE);
        state.checked = true;
        Parcel parcel = Parcel.obtain();
        try {
            state.writeToParcel(parcel, 0);
            // Writing left the position at the end of the data; reading must start from the
            // beginning.
            parcel.setDataPosition(0);
            CheckedSavedState restored = CheckedSavedState.CREATOR.createFromParcel(parcel);
            assertTrue(restored.checked);
            assertEquals(AbsSavedState.EMPTY_STATE, restored.getSuperState());
        } finally {
            // The parcel is recycled even when an assertion fails.
            parcel.recycle();
        }
    }

    @Test
    public void gifBytesAreCopiedOut() {
        ByteBuffer data = ByteBuffer.wrap(GIF);
        // The header is parsed from the same buffer that the decoder then reads from.
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()),
                new GifHeaderParser().setData(data).parseHeader(), data);
        GifDrawable gif = new GifDrawable(RuntimeEnvironment.getApplication(), decoder,
                UnitTransformation.<Bitmap>get(), 1, 1, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

        ImageResource bytes = new ByteBufferTransform(1).transform(new GifRes(gif), null);

        // The result must be the exact bytes the GIF came from, not a re-encoding of its frame.
        assertArrayEquals(GIF, (byte[]) bytes.get());
    }

    @Test
    public void bitmapIsCompressedToBytes() {
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);

        ImageResource png = new ConfigPresenter(100, Bitmap.CompressFormat.PNG).transform(new BitmapRes(bitmap), null);

        byte[] bytes = (byte[]) png.get();
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(bytes, 4));
        Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(3, decoded.getWidth());
        assertEquals(2, decoded.getHeight());
        // Pixel (2, 1) is the last one of the 3x2 bitmap, and it must still be red after the round
        // trip.
        assertEquals(Color.RED, decoded.getPixel(2, 1));
    }

    @Test
    public void timedHeapKeepsOrderThroughInsertsAndRemovals() {
        long[] times = {10, 50, 20, 60, 70, 30, 40};
        TimedNode[] nodes = new TimedNode[times.length];
        // Slot 0 stays unused and the root lives at slot 1, so the array needs one slot more than
        // there are nodes.
        ConfigPresenter heap = new ConfigPresenter(0, new TimedNode[times.length + 1]);
        for (int i = 0; i < times.length; i++) {
            nodes[i] = new TimedNode(times[i]);
            // mode serves as the heap's size here. Raising it first makes siftUp start from the
            // new last slot. With these times nothing moves, since each parent is smaller, leaving
            // slots 1 to 7 holding 10, 50, 20, 60, 70, 30, 40.
            heap.mode++;
            heap.siftUp(heap.mode, nodes[i]);
            assertHeap(heap);
        }
        // 60 sits under 50; the last node, 40, takes its slot and rises above 50.
        heap.removeNode(nodes[3]);
        // A removed node's index becomes -1.
        assertEquals(-1, nodes[3].index);
        assertHeap(heap);
        long[] expected = {10, 20, 30, 40, 50, 70};
        for (long time : expected) {
            // The smallest remaining time is always at slot 1, so removing the root six times
            // yields the times in rising order.
            TimedNode root = ((TimedNode[]) heap.data)[1];
            assertEquals(time, root.time);
            heap.removeNode(root);
            assertHeap(heap);
        }
        // After the last removal the heap is empty.
        assertEquals(0, heap.mode);
    }

    private static void assertHeap(ConfigPresenter heap) {
        TimedNode[] slots = (TimedNode[]) heap.data;
        for (int i = 1; i <= heap.mode; i++) {
            // Each node must know its own slot, and its time must not be below that of its parent
            // at i >> 1. For example, slot 5's parent is slot 2.
            assertEquals(i, slots[i].index);
            assertTrue(i == 1 || slots[i >> 1].time <= slots[i].time);
        }
    }
}
