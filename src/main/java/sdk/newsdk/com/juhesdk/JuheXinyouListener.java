package sdk.newsdk.com.juhesdk;

import org.talvedor.sdk.base.inter.PolyListener;

/**
 * The game's listener; juhexykjsdk hands it on to PolyGameSdk as it is.
 */
public interface JuheXinyouListener extends PolyListener {
}
