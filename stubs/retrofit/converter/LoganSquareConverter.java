// Replaces the small Retrofit-1 Converter over LoganSquare (package retrofit.converter, not served
// by Maven Central): JSON bodies read and written through the models' LoganSquare mappers.
package retrofit.converter;

import com.bluelinelabs.logansquare.LoganSquare;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class LoganSquareConverter implements Converter {

    private static final String MIME_TYPE = "application/json; charset=UTF-8";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        try {
            if (type instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) type;
                return LoganSquare.parseList(body.in(), (Class) parameterized.getActualTypeArguments()[0]);
            }
            return LoganSquare.parse(body.in(), (Class) type);
        } catch (Exception e) {
            throw new ConversionException(e);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            return new TypedByteArray(MIME_TYPE, LoganSquare.serialize(object).getBytes(UTF_8));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
