package k4;

import com.bumptech.glide.request.transition.TransitionFactory;

/**
 * Glide's TransitionFactory under its shortened name.
 */
public interface a_2<R> extends TransitionFactory<R> {
}
