/*
 * Generic holder whose only content is a public result field of type T.
 */
package com.welretor.net.http;

public class Base<T> {

    public T result;

}
