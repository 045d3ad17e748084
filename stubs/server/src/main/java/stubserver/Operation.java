// Stand-in for the app's backend (gateway/v1/), not served: one operation, named by the "action" param.
package stubserver;

import com.google.gson.JsonElement;

public interface Operation {

    /** Returns the envelope's data, or throws ApiError. */
    JsonElement handle(Call call);
}
