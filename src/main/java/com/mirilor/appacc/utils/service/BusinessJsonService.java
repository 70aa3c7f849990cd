/*
 * Adds no behavior of its own; it only builds the base JSON service from a context.
 */
package com.mirilor.appacc.utils.service;

import android.content.Context;

public class BusinessJsonService extends BaseJSONService {

	public BusinessJsonService(Context context) {
		super(context);
	}

}
