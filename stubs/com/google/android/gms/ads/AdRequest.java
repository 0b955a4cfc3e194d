// Stand-in for the ads SDK's AdRequest: no ad service is reached; it only carries a request.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		/**
		 * The real Builder also takes options such as addKeyword.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
