package zallavo.IDTE.studi2014.libreria.util;

import java.lang.reflect.Array;
import java.util.Vector;

/**
 * Vector che sa restituire i propri elementi in un array del tipo indicato.
 */
public class MyVector extends Vector {

	/**
	 * @return un array di tipo tipoElementi[] con gli elementi, es. String[] per String.class
	 */
	public Object[] toArray(Class tipoElementi) {
		// The array has exactly size() slots, so it is filled and returned with no trailing null.
		// An element of another type throws ArrayStoreException.
		return toArray((Object[]) Array.newInstance(tipoElementi, size()));
	}
}
