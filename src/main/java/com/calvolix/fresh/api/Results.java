package com.calvolix.fresh.api;

import java.util.List;

/**
 * A reply of the old interface with a list: {"code":0,"message":"...","data":[...]}.
 */
public class Results<T> extends Result<List<T>> {
}
