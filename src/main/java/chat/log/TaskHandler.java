/*
 * Single-method task contract whose handle may throw any of the listed checked exceptions.
 */
package chat.log;

import java.io.IOException;

import com.bradavia.exception.FrameworkException;
import org.json.JSONException;

public interface TaskHandler {
	void handle() throws FrameworkException, IOException, IllegalAccessException, InstantiationException,
			InterruptedException, JSONException;
}
