// Stand-in for the app's backend (gateway/v1/), not served: opens a signed request, runs its operation and wraps the answer.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers the HttpResult envelope the app's HttpResultMapper reads: status, errorno, errortext
 * and data. Success carries errorno 200, the code DownloadThread checks.
 */
public class Gateway {

    public static final int OK = 200;

    private final Store store;
    private final Map<String, Operation> operations = new HashMap<>();

    public Gateway(Store store) {
        this.store = store;
        new UserOperations(store).register(this);
        new SystemOperations(store).register(this);
        new GameOperations(store).register(this);
        new IndexOperations(store).register(this);
        new CommunityOperations(store).register(this);
        new SocialOperations(store).register(this);
        new GameDetailOperations(store).register(this);
        new StoreOperations(store).register(this);
        new AccountOperations(store).register(this);
        new ContentOperations(store).register(this);
        new UploadOperations(store).register(this);
    }

    void add(String action, Operation operation) {
        operations.put(action, operation);
    }

    public boolean serves(String action) {
        return operations.containsKey(action);
    }

    /** raw holds the request's own params: the app sends "rp" (and "v") only. */
    public JsonObject handle(Map<String, String> raw) {
        try {
            String rp = raw.get("rp");
            Map<String, String> params;
            if ((UploadOperations.CHUNK.equals(raw.get("action")) || "user.save_record".equals(raw.get("action"))) && (rp == null || rp.isEmpty())) {
                // The app sends video chunks (FileUploader's notEncryptParams) and records (SignedApi.saveRecord) unsigned.
                params = new HashMap<>(raw);
            } else if (rp == null || rp.isEmpty()) {
                throw ApiError.fail("签名错误");
            } else {
                params = Signature.open(rp);
                UploadOperations.addFiles(raw, params);
            }
            Operation operation = operations.get(params.get("action"));
            if (operation == null) {
                throw ApiError.fail("不支持的操作: " + params.get("action"));
            }
            JsonElement data;
            synchronized (store) {
                data = operation.handle(new Call(params, store));
            }
            return envelope(true, OK, "", data);
        } catch (ApiError e) {
            return envelope(false, e.getErrorno(), e.getMessage(), null);
        }
    }

    private static JsonObject envelope(boolean status, int errorno, String errortext, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("errorno", errorno);
        result.addProperty("errortext", errortext);
        result.add("data", data == null ? JsonNull.INSTANCE : data);
        return result;
    }
}
