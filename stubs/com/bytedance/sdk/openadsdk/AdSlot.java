/* Stand-in for the Pangle SDK (not served here; ad services are not rebuilt): only what the project calls. */
package com.bytedance.sdk.openadsdk;

/** What an ad request asks for: the placement (code id), the view's size and the orientation. */
public class AdSlot {
    String codeId;
    int width;
    int height;
    int orientation;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.width = (int) width;
            slot.height = (int) height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
