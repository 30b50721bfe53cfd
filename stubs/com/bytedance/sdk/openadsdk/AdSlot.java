/*
 * Stand-in for the ad SDK's com.bytedance.sdk.openadsdk.AdSlot (an ad service). Plain stand-in:
 * the stand-in loads no ad, so the request settings are taken and not kept.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

	public static class Builder {

		public Builder setCodeId(String codeId) {
			return this;
		}

		public Builder setSupportDeepLink(boolean support) {
			return this;
		}

		public Builder setImageAcceptedSize(int width, int height) {
			return this;
		}

		public Builder setExpressViewAcceptedSize(float width, float height) {
			return this;
		}

		public AdSlot build() {
			return new AdSlot();
		}
	}
}
