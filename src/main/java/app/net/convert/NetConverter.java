package app.net.convert;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Converts a value of type F, such as a response body, to a T.
 */
public interface NetConverter<F, T>
{
	
	T convert(F value) throws IOException;
	
	/**
	 * Gives the converter for a type of response.
	 */
	abstract class Factory
	{
		
		public abstract NetConverter<ResponseBody, ?> responseConverter(Type type);
	}
}
