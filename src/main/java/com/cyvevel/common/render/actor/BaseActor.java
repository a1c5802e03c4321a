/*
 * Base for drawable, touchable actors on a libGDX SpriteBatch: a subclass names its texture and
 * source size, rescale derives width and height and moves the position, update advances fade
 * timers, and draw looks up the named Sprite from the DrawContext assets. Around the draw it swaps
 * in a tint and a fade alpha, then restores the batch color. start begins the fade-out clock and
 * isFinished reports when it has run out; fades apply only when a subclass returns true from
 * useFadeOut or useFadeIn. setRenderType must be called before the first draw of a found region,
 * since applyFilter unboxes it.
 */
package com.cyvevel.common.render.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.cyvevel.common.render.draw.DrawContext;
import com.cyvevel.common.render.draw.DrawUtils;
import com.cyvevel.common.render.layout.Viewport;

public abstract class BaseActor {
    /**
     * Exactly 1 selects the plain batch draw paths; any other value goes through
     * DrawUtils.drawRegion with this factor on both axes.
     */
    protected float scale = 1.0F;

    /**
     * Seconds accumulated by update: fadeInTime while fadeInActive, fadeOutTime while running;
     * start and stop reset only fadeOutTime.
     */
    protected float fadeInTime;
    protected float fadeOutTime;

    protected float originX = 0.0F;
    protected float originY = 0.0F;

    protected boolean fadeInActive;

    /**
     * When true, drawing and containsPointInBounds shift x left by the viewport's offset, keeping
     * hit tests aligned with what is drawn.
     */
    protected boolean offsetByViewport;

    protected Color tint;

    public float width = 0.0F;
    public float height = 0.0F;

    /**
     * Scale from the last rescale; positions and origins are multiplied by previousScale /
     * newScale so they follow each change of scale.
     */
    protected float previousScale = 1.0F;
    protected boolean running;
    protected final Vector2 position;
    private boolean flipped;
    private boolean dirty;
    /**
     * Fade-out length captured at start; isFinished compares against it, while draw calls
     * getFadeOutDuration each frame.
     */
    private float fadeOutDuration;
    private Integer renderType;

    public abstract String getTextureName(boolean flipped);

    public abstract int getSourceWidth();

    public abstract int getSourceHeight();

    /**
     * Only x and y are kept; width and height stay 0 until rescale sets them from the source size.
     */
    public BaseActor(float x, float y, float width, float height) {
        this.position = new Vector2(x, y);
        this.dirty = true;
    }

    public void draw(DrawContext dc, Viewport viewport) {
        Sprite region = dc.getAssets().getRegion(getTextureName(this.flipped));

        if (region != null) {
            // Packed color bits of the batch before tinting, restored at the end with
            // setPackedColor.
            float prevColor = 0.0F;
            if (this.tint != null) {
                prevColor = dc.getBatch().getColor().toFloatBits();
                dc.getBatch().setColor(this.tint);
            }

            float savedAlpha = 0.0F;

            if (this.running && useFadeOut()) {
                Color col = dc.getBatch().getColor();
                savedAlpha = col.a;
                // Alpha falls linearly from 1 to 0 over the fade-out duration and is clamped at 0;
                // with a duration of 1 and fadeOutTime 0.25 it is 0.75.
                col.a = Math.max(0.0F, 1.0F - this.fadeOutTime / getFadeOutDuration());
                dc.getBatch().setColor(col);
            }

            // Fade-in runs after fade-out, so if both apply the fade-in alpha wins; savedAlpha keeps
            // the alpha from before the fade-out.
            if ((this.fadeInActive) && (useFadeIn())) {
                Color col = dc.getBatch().getColor();
                if (!(this.running && useFadeOut())) {
                    savedAlpha = col.a;
                }
                // Equals min(1, fadeInTime / duration): with duration 1, fadeInTime 0.25 gives
                // alpha 0.25 and anything past 1 gives full alpha.
                col.a = (1.0F - Math.max(0.0F, 1.0F - this.fadeInTime / getFadeInDuration()));
                dc.getBatch().setColor(col);
            }

            // Runs on every draw and may flip the Sprite object in place, so its flip state
            // persists for later draws of that object.
            applyFilter(region);

            if (this.scale == 1.0F) {
                // A rotated sprite is drawn about its center, with width, height and center
                // truncated to whole units, at scale 1.
                if (Float.compare(region.getRotation(), 0.0F) != 0) {
                    float xOffset = (this.offsetByViewport) ? viewport.getOffsetX() : 0.0F;
                    dc.getBatch().draw(region, this.position.x - xOffset, this.position.y, (int) (this.width / 2.0F), (int) (this.height / 2.0F), (int) this.width, (int) this.height, 1.0F, 1.0F, region.getRotation());
                } else {
                    float xOffset = (this.offsetByViewport) ? viewport.getOffsetX() : 0.0F;
                    dc.getBatch().draw(region, this.position.x - xOffset, this.position.y, this.width, this.height);
                }
            } else {
                // Rotation is not applied on this path; the zero scaleY makes drawRegion use
                // this.scale on both axes.
                float xOffset = (this.offsetByViewport) ? viewport.getOffsetX() : 0.0F;
                DrawUtils.drawRegion(dc.getBatch(), region, this.position.x - xOffset, this.position.y, this.scale, 0.0F, (int) this.originX, (int) this.originY, (int) this.width, (int) this.height);
            }

            // Same conditions as the two fade blocks, so alpha is restored exactly when one of
            // them changed it.
            if (((this.running) && (useFadeOut())) || ((this.fadeInActive) && (useFadeIn()))) {
                Color col = dc.getBatch().getColor();
                col.a = savedAlpha;
                dc.getBatch().setColor(col);
            }

            // Tint is undone last, after the alpha restore, returning the batch to the color it
            // had on entry.
            if (this.tint != null)
                dc.getBatch().setPackedColor(prevColor);
        }
    }

    /**
     * Testing and flipping inside one synchronized block keeps another thread that locks the same
     * Sprite from flipping it in between; the result is flipX false for the first range and true
     * for the second.
     */
    private void applyFilter(Sprite region) {
        // Render types 1100 to 1105 and 910 to 915 call region.flip(true, false) depending on
        // region.isFlipX().
        if ((this.renderType.intValue() >= 1100) && (this.renderType.intValue() <= 1105)) {
            synchronized (region) {
                if (region.isFlipX()) {
                    region.flip(true, false);
                }
            }
        }

        if ((this.renderType.intValue() >= 910) && (this.renderType.intValue() <= 915)) {
            synchronized (region) {
                if (!region.isFlipX()) {
                    region.flip(true, false);
                }
            }
        }
    }

    /**
     * Subclasses override these hooks to enable fades; with the defaults, draw leaves the batch
     * alpha untouched.
     */
    protected boolean useFadeOut() {
        return false;
    }

    protected boolean useFadeIn() {
        return false;
    }

    protected float getFadeOutDuration() {
        return 1.0F;
    }

    public boolean isBlocked() {
        return false;
    }

    public boolean isRunning() {
        return this.running;
    }

    protected float getFadeInDuration() {
        return 1.0F;
    }

    /**
     * Timers only grow here; reaching a duration neither stops the actor nor clears fadeInActive.
     */
    public void update(float delta) {
        if (this.running) {
            this.fadeOutTime += delta;
        }

        if (this.fadeInActive)
            this.fadeInTime += delta;
    }

    /**
     * Size comes from the source size divided by the new scale, while position uses the ratio to
     * the previous scale; from 1 to 2, a 64-wide source becomes 32 wide and position (100, 40)
     * becomes (50, 20).
     */
    public void rescale(float scale) {
        this.width = (getSourceWidth() / scale);
        this.height = (getSourceHeight() / scale);

        float scaleRatio = this.previousScale / scale;
        this.position.x *= scaleRatio;
        this.position.y *= scaleRatio;

        // Origins are used only on the scaled draw path, and are rescaled only in that case.
        if (this.scale != 1.0F) {
            this.originX *= scaleRatio;
            this.originY *= scaleRatio;
        }

        this.previousScale = scale;
    }

    public float getX() {
        return this.position.x;
    }

    public float getY() {
        return this.position.y;
    }

    public void setX(float x) {
        this.position.x = x;
    }

    public void setY(float y) {
        this.position.y = y;
    }

    public void setPosition(float x, float y) {
        this.position.x = x;
        this.position.y = y;
    }

    public boolean isFlipped() {
        return this.flipped;
    }

    public void setFlipped(boolean value) {
        this.flipped = value;
    }

    /**
     * Captures the fade-out duration once, so a later change in getFadeOutDuration does not alter
     * isFinished for this run.
     */
    public void start() {
        this.running = true;
        this.fadeOutDuration = getFadeOutDuration();
        this.fadeOutTime = 0.0F;
    }

    public void stop() {
        this.running = false;
        this.fadeOutTime = 0.0F;
    }

    /**
     * Before any start, fadeOutDuration is 0, so this returns true.
     */
    public boolean isFinished() {
        return this.fadeOutTime >= this.fadeOutDuration;
    }

    public boolean containsPoint(Viewport viewport, float x, float y) {
        return false;
    }

    /**
     * Half-open box: with x 100, width 50 and an offset of 10 applied, hits cover 90 <= x < 140; y
     * is never offset.
     */
    protected final boolean containsPointInBounds(Viewport viewport, float x, float y) {
        return (x >= this.position.x - (this.offsetByViewport ? viewport.getOffsetX() : 0.0F)) && (x < this.position.x + this.width - (this.offsetByViewport ? viewport.getOffsetX() : 0.0F)) && (y >= this.position.y) && (y < this.position.y + this.height);
    }

    /**
     * x2 and y2 act as width and height added to x1 and y1; adj applies the viewport offset to x
     * only, like offsetByViewport.
     */
    protected final boolean containsPointInRect(Viewport viewport, float x, float y, int x1, int y1, int x2, int y2, boolean adj) {
        return (x >= x1 - (adj ? viewport.getOffsetX() : 0.0F)) && (x < x1 + x2 - (adj ? viewport.getOffsetX() : 0.0F)) && (y >= y1) && (y < y1 + y2);
    }

    public void onTouch(float x, float y, Object tag) {
    }

    public void markDirty() {
        this.dirty = true;
    }

    public void onReset() {
    }

    public void setRenderType(Integer renderType) {
        this.renderType = renderType;
    }
}
