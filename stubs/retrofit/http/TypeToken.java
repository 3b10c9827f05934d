// Replaces retrofit.http.TypeToken of the Retrofit-1 annotation-processor add-on (not served by
// Maven Central): a subclass fixes T, and getType() reads it back from the generic superclass.
package retrofit.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class TypeToken<T> {

    protected TypeToken() {
    }

    public Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeToken without a type argument: " + getClass());
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }
}
