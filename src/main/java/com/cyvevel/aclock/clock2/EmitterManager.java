/*
 * Builds and drives the clock scene's animated layers. Each integer key is tied to a Trigger,
 * which decides when the layer may show, and to one pooled BaseActor registered in the scene's
 * sprite map. The constructor first fills the trigger map and then registers the actors, because
 * an actor is kept only when its key already has a trigger. Once per accumulated time unit, update
 * walks the scene's active map to stop finished or touched actors. It then calls spawnEmitter for
 * every known key that is not active, and spawnEmitter puts the pooled actor back into the active
 * map when its trigger matches.
 */
package com.cyvevel.aclock.clock2;

import com.cyvevel.aclock.clock.AlternateClockFaceWidget;
import com.cyvevel.aclock.clock.BobbingSprite;
import com.cyvevel.aclock.clock.BlinkSprite;
import com.cyvevel.aclock.clock.BuoySprite;
import com.cyvevel.aclock.clock.CalendarWidget;
import com.cyvevel.aclock.clock.ClockFaceWidget;
import com.cyvevel.aclock.clock.FlashSprite;
import com.cyvevel.aclock.clock.FlippedCalendarWidget;
import com.cyvevel.aclock.clock.HeartSprite;
import com.cyvevel.aclock.clock.SpinSprite;
import com.cyvevel.aclock.clock.TextureSprite;
import com.cyvevel.aclock.emitters.types.MapTrigger;
import com.cyvevel.aclock.emitters.types.ThemeTrigger;
import com.cyvevel.aclock.emitters.types.Trigger;
import com.cyvevel.aclock.emitters.types.TriggerGroup;
import com.cyvevel.common.render.actor.BaseActor;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Owns the key-to-trigger map and two timers; the pooled actors and the active map both live in
 * the ClockScreen and are only reached through it.
 */
public class EmitterManager
{
  /**
   * Keys for the portrait layout lie between 5000 and 8007; each rotated key further down is its
   * portrait counterpart plus 10000, so the two sets never collide.
   */
  private static final Integer GM_RTC_KEY = 5000;

  private static final Integer GM_LTC_KEY = 5001;

  private static final Integer TACK3_KEY_A = 5021;

  private static final Integer TACK3_KEY_B = 5022;

  private static final Integer TACK3_KEY_C = 5023;

  private static final Integer TACK3_KEY_D = 5024;

  private static final Integer TACK3_KEY_E = 5025;

  private static final Integer TACK2_KEY_A = 5026;

  private static final Integer TACK2_KEY_B = 5027;

  private static final Integer TACK1_KEY = 5028;

  private static final Integer WAVE21_KEY = 5050;

  private static final Integer WAVE22_KEY = 5051;

  private static final Integer SHIP_KEY = 5052;

  private static final Integer WAVE23_KEY = 5053;

  private static final Integer GM_BOTTOM_KEY = 5100;

  private static final Integer ROUND7_KEY = 5500;

  private static final Integer ROUND5_KEY = 5800;

  private static final Integer WAVE11_KEY = 6000;

  private static final Integer WAVE12_KEY = 6001;

  private static final Integer WAVE13_KEY = 6002;

  private static final Integer WAVE14_KEY = 6003;

  private static final Integer ROUND1_KEY = 7000;

  private static final Integer ROUND2_KEY = 7001;

  private static final Integer ROUND3_KEY = 7002;

  private static final Integer ROUND4_KEY = 7003;

  private static final Integer ROUND6_KEY = 7005;

  private static final Integer BACKGROUND_KEY = 7450;

  private static final Integer CLOCK_FACE_KEY = 7500;

  private static final Integer HEART_KEY = 8000;

  private static final Integer ROUND1_IMAGE_KEY = 8001;

  private static final Integer ROUND2_IMAGE_KEY = 8002;

  private static final Integer ROUND3_IMAGE_KEY = 8003;

  private static final Integer ROUND4_IMAGE_KEY = 8004;

  private static final Integer ROUND5_IMAGE_KEY = 8005;

  private static final Integer ROUND6_IMAGE_KEY = 8006;

  private static final Integer ROUND7_IMAGE_KEY = 8007;

  /**
   * Rotated counterparts of the keys above, each exactly 10000 higher (for example GM_RTC_KEY 5000
   * pairs with 15000).
   */
  private static final Integer GM_RTC_ROTATED_KEY = 15000;

  private static final Integer GM_LTC_ROTATED_KEY = 15001;

  private static final Integer TACK3_ROTATED_KEY_A = 15021;

  private static final Integer TACK3_ROTATED_KEY_B = 15022;

  private static final Integer TACK3_ROTATED_KEY_C = 15023;

  private static final Integer TACK3_ROTATED_KEY_D = 15024;

  private static final Integer TACK3_ROTATED_KEY_E = 15025;

  private static final Integer TACK2_ROTATED_KEY_A = 15026;

  private static final Integer TACK2_ROTATED_KEY_B = 15027;

  private static final Integer TACK1_ROTATED_KEY = 15028;

  private static final Integer WAVE21_ROTATED_KEY = 15050;

  private static final Integer WAVE22_ROTATED_KEY = 15051;

  private static final Integer SHIP_ROTATED_KEY = 15052;

  private static final Integer WAVE23_ROTATED_KEY = 15053;

  private static final Integer GM_BOTTOM_ROTATED_KEY = 15100;

  private static final Integer ROUND7_ROTATED_KEY = 15500;

  private static final Integer ROUND5_ROTATED_KEY = 15800;

  private static final Integer WAVE11_ROTATED_KEY = 16000;

  private static final Integer WAVE12_ROTATED_KEY = 16001;

  private static final Integer WAVE13_ROTATED_KEY = 16002;

  private static final Integer WAVE14_ROTATED_KEY = 16003;

  private static final Integer ROUND1_ROTATED_KEY = 17000;

  private static final Integer ROUND2_ROTATED_KEY = 17001;

  private static final Integer ROUND3_ROTATED_KEY = 17002;

  private static final Integer ROUND4_ROTATED_KEY = 17003;

  private static final Integer ROUND6_ROTATED_KEY = 17005;

  private static final Integer BACKGROUND_ROTATED_KEY = 17450;

  private static final Integer CLOCK_FACE_ROTATED_KEY = 17500;

  private static final Integer HEART_ROTATED_KEY = 18000;

  private static final Integer ROUND1_ROTATED_IMAGE_KEY = 18001;

  private static final Integer ROUND2_ROTATED_IMAGE_KEY = 18002;

  private static final Integer ROUND3_ROTATED_IMAGE_KEY = 18003;

  private static final Integer ROUND4_ROTATED_IMAGE_KEY = 18004;

  private static final Integer ROUND5_ROTATED_IMAGE_KEY = 18005;

  private static final Integer ROUND6_ROTATED_IMAGE_KEY = 18006;

  private static final Integer ROUND7_ROTATED_IMAGE_KEY = 18007;
  
  /**
   * Lists 35 portrait keys. ROUND4_KEY (7003) is not among them, so addEmitter drops whatever
   * trigger initEmitters gives it.
   */
  private static final Integer[] NORMAL_KEYS = { GM_LTC_KEY,
    HEART_KEY,
    GM_BOTTOM_KEY,
    GM_RTC_KEY,
    TACK3_KEY_A,
    TACK3_KEY_B,
    TACK3_KEY_C,
    TACK3_KEY_D,
    TACK3_KEY_E,
    TACK2_KEY_A,
    TACK2_KEY_B,
    TACK1_KEY,
    ROUND1_KEY,
    ROUND2_KEY,
    ROUND3_KEY,
    ROUND5_KEY,
    ROUND6_KEY,
    ROUND7_KEY,
    WAVE11_KEY,
    WAVE12_KEY,
    WAVE13_KEY,
    WAVE14_KEY,
    WAVE21_KEY,
    WAVE22_KEY,
    WAVE23_KEY,
    SHIP_KEY,
    BACKGROUND_KEY,
    CLOCK_FACE_KEY,
    ROUND1_IMAGE_KEY,
    ROUND2_IMAGE_KEY,
    ROUND3_IMAGE_KEY,
    ROUND4_IMAGE_KEY,
    ROUND5_IMAGE_KEY,
    ROUND6_IMAGE_KEY,
    ROUND7_IMAGE_KEY };

  /**
   * Mirrors NORMAL_KEYS entry for entry with the rotated keys; ROUND4_ROTATED_KEY (17003) is
   * likewise absent.
   */
  private static final Integer[] ROTATED_KEYS = { GM_LTC_ROTATED_KEY,
    HEART_ROTATED_KEY,
    GM_BOTTOM_ROTATED_KEY,
    GM_RTC_ROTATED_KEY,
    TACK3_ROTATED_KEY_A,
    TACK3_ROTATED_KEY_B,
    TACK3_ROTATED_KEY_C,
    TACK3_ROTATED_KEY_D,
    TACK3_ROTATED_KEY_E,
    TACK2_ROTATED_KEY_A,
    TACK2_ROTATED_KEY_B,
    TACK1_ROTATED_KEY,
    ROUND1_ROTATED_KEY,
    ROUND2_ROTATED_KEY,
    ROUND3_ROTATED_KEY,
    ROUND5_ROTATED_KEY,
    ROUND6_ROTATED_KEY,
    ROUND7_ROTATED_KEY,
    WAVE11_ROTATED_KEY,
    WAVE12_ROTATED_KEY,
    WAVE13_ROTATED_KEY,
    WAVE14_ROTATED_KEY,
    WAVE21_ROTATED_KEY,
    WAVE22_ROTATED_KEY,
    WAVE23_ROTATED_KEY,
    SHIP_ROTATED_KEY,
    BACKGROUND_ROTATED_KEY,
    CLOCK_FACE_ROTATED_KEY,
    ROUND1_ROTATED_IMAGE_KEY,
    ROUND2_ROTATED_IMAGE_KEY,
    ROUND3_ROTATED_IMAGE_KEY,
    ROUND4_ROTATED_IMAGE_KEY,
    ROUND5_ROTATED_IMAGE_KEY,
    ROUND6_ROTATED_IMAGE_KEY,
    ROUND7_ROTATED_IMAGE_KEY };

  /**
   * Every key this manager will spawn: the union of both arrays, 70 distinct values, since no
   * portrait key equals a rotated one.
   */
  private static final Integer[] ALL_KEYS;

  static
  {
    // A HashSet drops duplicates, but its iteration order is unspecified, so ALL_KEYS does not
    // keep the order of the two arrays; spawn order in update follows this set order.
    Set<Integer> allKeys =
      new HashSet<Integer>();
    allKeys.addAll(Arrays.asList(NORMAL_KEYS));
    allKeys.addAll(Arrays.asList(ROTATED_KEYS));

    // Passing a presized array lets toArray fill it in place rather than allocate a second one.
    ALL_KEYS =
      allKeys.toArray(new Integer[allKeys.size()]);
  }

  /**
   * Running sum of every dt passed to update, never reset; it is the timestamp handed to triggers
   * through setStart, setEnd and the match calls.
   */
  private float totalTime;
  /**
   * Accumulates dt only until it reaches 1.0, then is zeroed, so it paces the trigger checks
   * rather than measuring time.
   */
  private float frameTimer;
  /**
   * Raw map from Integer key to Trigger; it only ever holds keys found in ALL_KEYS.
   */
  private Map emitters;
  /**
   * Scene whose prefs, sprite map and clock-state extras this manager reads and writes.
   */
  ClockScreen scene;

  /**
   * Triggers must exist before createLayers runs, because registerPooled skips any key that
   * emitters does not contain.
   */
  public EmitterManager(ClockScreen scene)
  {
    // This map is replaced again at the top of initEmitters.
    emitters = new HashMap(20);
    this.scene = scene;

    // The same prefs map is handed to every MapTrigger built in initEmitters and to the widgets
    // built in createLayers.
    Map prefs = scene.getPrefs();
    initEmitters(prefs);
    createLayers(scene);
  }

  /**
   * Creates one trigger per key: portrait keys get ThemeTrigger with VERTICAL and rotated keys get
   * HORIZONTAL. Heart, tack and round-image keys instead get a TriggerGroup that pairs that theme
   * check with a MapTrigger on the "IS_PRO" preference.
   */
  private void initEmitters(Map prefs)
  {
    // Starting from an empty map means a second call cannot leave triggers from an earlier set of
    // prefs behind.
    emitters = new HashMap(20);

    // Keys from here through GM_RTC_KEY use only the portrait theme check; each call builds its
    // own trigger instance, because start and end times are stored per trigger.
    addEmitter(
      CLOCK_FACE_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      BACKGROUND_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      ROUND1_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      ROUND2_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      ROUND3_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      ROUND4_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      ROUND5_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      ROUND6_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      ROUND7_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      WAVE11_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      WAVE12_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      WAVE13_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      WAVE14_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      WAVE21_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      WAVE22_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      WAVE23_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      SHIP_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      GM_LTC_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      GM_BOTTOM_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    addEmitter(
      GM_RTC_KEY,
      new ThemeTrigger(
        Orientation.VERTICAL));
    // From here on the portrait layers are gated by a group holding the MapTrigger on prefs
    // "IS_PRO" = "true" plus the vertical theme check; how the group combines the two lies in
    // TriggerGroup.
    addEmitter(
      HEART_KEY,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.VERTICAL) }));
    addEmitter(
      TACK3_KEY_A,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.VERTICAL) }));
    addEmitter(
      TACK3_KEY_B,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.VERTICAL) }));
    addEmitter(
      TACK3_KEY_C,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.VERTICAL) }));
    addEmitter(
      TACK3_KEY_D,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.VERTICAL) }));
    addEmitter(
      TACK3_KEY_E,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.VERTICAL) }));
    addEmitter(
      TACK2_KEY_A,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.VERTICAL) }));
    addEmitter(
      TACK2_KEY_B,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.VERTICAL) }));
    addEmitter(
      TACK1_KEY,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.VERTICAL) }));
    addEmitter(
      ROUND1_IMAGE_KEY,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.VERTICAL) }));
    addEmitter(
      ROUND2_IMAGE_KEY,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.VERTICAL) }));
    addEmitter(
      ROUND3_IMAGE_KEY,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.VERTICAL) }));
    addEmitter(
      ROUND4_IMAGE_KEY,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.VERTICAL) }));
    addEmitter(
      ROUND5_IMAGE_KEY,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.VERTICAL) }));
    addEmitter(
      ROUND6_IMAGE_KEY,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.VERTICAL) }));
    addEmitter(
      ROUND7_IMAGE_KEY,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.VERTICAL) }));
    // Same pattern for the rotated layout, using HORIZONTAL theme triggers.
    addEmitter(
      BACKGROUND_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      CLOCK_FACE_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      ROUND1_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      ROUND2_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      ROUND3_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      ROUND4_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      ROUND5_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      ROUND6_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      ROUND7_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      WAVE11_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      WAVE12_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      WAVE13_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      WAVE14_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      WAVE21_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      WAVE22_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      WAVE23_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      SHIP_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      GM_LTC_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      GM_BOTTOM_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    addEmitter(
      GM_RTC_ROTATED_KEY,
      new ThemeTrigger(
        Orientation.HORIZONTAL));
    // Rotated counterparts of the "IS_PRO"-gated layers, paired with the horizontal theme check.
    addEmitter(
      HEART_ROTATED_KEY,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.HORIZONTAL) }));
    addEmitter(
      TACK3_ROTATED_KEY_A,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.HORIZONTAL) }));
    addEmitter(
      TACK3_ROTATED_KEY_B,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.HORIZONTAL) }));
    addEmitter(
      TACK3_ROTATED_KEY_C,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.HORIZONTAL) }));
    addEmitter(
      TACK3_ROTATED_KEY_D,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.HORIZONTAL) }));
    addEmitter(
      TACK3_ROTATED_KEY_E,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.HORIZONTAL) }));
    addEmitter(
      TACK2_ROTATED_KEY_A,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.HORIZONTAL) }));
    addEmitter(
      TACK2_ROTATED_KEY_B,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.HORIZONTAL) }));
    addEmitter(
      TACK1_ROTATED_KEY,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.HORIZONTAL) }));
    addEmitter(
      ROUND1_ROTATED_IMAGE_KEY,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.HORIZONTAL) }));
    addEmitter(
      ROUND2_ROTATED_IMAGE_KEY,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.HORIZONTAL) }));
    addEmitter(
      ROUND3_ROTATED_IMAGE_KEY,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.HORIZONTAL) }));
    addEmitter(
      ROUND4_ROTATED_IMAGE_KEY,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.HORIZONTAL) }));
    addEmitter(
      ROUND5_ROTATED_IMAGE_KEY,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.HORIZONTAL) }));
    addEmitter(
      ROUND6_ROTATED_IMAGE_KEY,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.HORIZONTAL) }));
    addEmitter(
      ROUND7_ROTATED_IMAGE_KEY,
      new TriggerGroup(new Trigger[] {
        new MapTrigger(
          prefs,
          "IS_PRO",
          "true"),
        new ThemeTrigger(
          Orientation.HORIZONTAL) }));
  }

  // Only keys listed in ALL_KEYS get an emitter
  private void addEmitter(
    Integer key,
    Trigger trigger)
  {
    // Unboxing to int makes the comparison below numeric. Comparing two Integer objects with ==
    // would compare references, which can fail for values such as 5000 that lie outside the small
    // boxed-value cache; a null key would throw here.
    int _key = key;
    // The loop scans every key even after a match; since ALL_KEYS holds distinct values, put runs
    // at most once. For ROUND4_KEY (7003) nothing matches, so emitters stays unchanged.
    for (Integer k : EmitterManager.ALL_KEYS)
    {
      if (k == _key)
      {
        emitters.put(key, trigger);
      }
    }
  }

  /**
   * Makes rs the pooled actor for key, but only when initEmitters gave that key a trigger;
   * otherwise the actor is discarded.
   */
  private void registerPooled(
    Integer key,
    BaseActor rs)
  {
    if (emitters.containsKey(key))
    {
      // The actor carries its own key as render type, tying it back to its entry in the sprite map
      // and in the active map.
      rs.setRenderType(key);
      // A later registration with the same key would overwrite this one in the scene's sprite map.
      scene.getSprites().put(key, rs);
    }
  }

  /**
   * Registers exactly one actor for each key in ALL_KEYS, first the portrait layout and then the
   * rotated one; numbers are positions, sizes and per-sprite parameters in the scene's coordinate
   * space.
   */
  private void createLayers(ClockScreen scene)
  {
    // The bounds 280, 530, 465, 465 are repeated by the portrait BlinkSprite rectangles below, so
    // those images sit over the clock face.
    registerPooled(
      CLOCK_FACE_KEY,
      new ClockFaceWidget(
        280,
        530,
        465,
        465,
        scene.getPrefs()));
    registerPooled(
      BACKGROUND_KEY,
      new CalendarWidget(scene.getPrefs()));
    // SpinSprite receives bounds, a texture name, a signed integer and prefs; the six spinning
    // rounds use different signs. No sprite is registered for ROUND4_KEY, which matches its
    // absence from ALL_KEYS.
    registerPooled(
      ROUND1_KEY,
      new SpinSprite(
        856,
        114,
        216,
        216,
        "round1",
        -20,
        scene.getPrefs()));
    registerPooled(
      ROUND2_KEY,
      new SpinSprite(
        80,
        113,
        123,
        123,
        "round2",
        15,
        scene.getPrefs()));
    registerPooled(
      ROUND3_KEY,
      new SpinSprite(
        220,
        1050,
        380,
        380,
        "round3",
        -35,
        scene.getPrefs()));
    registerPooled(
      ROUND5_KEY,
      new SpinSprite(
        765,
        1480,
        90,
        90,
        "round5",
        30,
        scene.getPrefs()));
    registerPooled(
      ROUND6_KEY,
      new SpinSprite(
        145,
        480,
        180,
        180,
        "round6",
        25,
        scene.getPrefs()));
    registerPooled(
      ROUND7_KEY,
      new SpinSprite(
        730,
        1240,
        170,
        170,
        "round7",
        -40,
        scene.getPrefs()));
    // The four portrait wave1x sprites pass true as the last flag, while wave2x below pass false;
    // each float is reused by the matching wave2x sprite and by both rotated versions.
    registerPooled(
      WAVE11_KEY,
      new BobbingSprite(
        790,
        510,
        288,
        1116,
        "wave11",
        0.12566371f,
        true));
    registerPooled(
      WAVE12_KEY,
      new BobbingSprite(
        830,
        510,
        288,
        1116,
        "wave12",
        0.08975979f,
        true));
    registerPooled(
      WAVE13_KEY,
      new BobbingSprite(
        860,
        510,
        270,
        1125,
        "wave13",
        0.06981317f,
        true));
    registerPooled(
      WAVE14_KEY,
      new BobbingSprite(
        910,
        510,
        198,
        1125,
        "wave14",
        0.05711987f,
        true));
    registerPooled(
      WAVE21_KEY,
      new BobbingSprite(
        0,
        680,
        360,
        168,
        "wave21",
        0.12566371f,
        false));
    registerPooled(
      WAVE22_KEY,
      new BobbingSprite(
        0,
        620,
        360,
        202,
        "wave22",
        0.08975979f,
        false));
    registerPooled(
      WAVE23_KEY,
      new BobbingSprite(
        0,
        620,
        360,
        129,
        "wave23",
        0.06981317f,
        false));
    // The ship is the only BuoySprite; its float parameter is not shared with any wave.
    registerPooled(
      SHIP_KEY,
      new BuoySprite(
        70,
        715,
        164,
        208,
        "ship",
        0.15707964f));
    // Static texture layers take bounds and a texture name only.
    registerPooled(
      GM_LTC_KEY,
      new TextureSprite(
        0,
        650,
        491,
        946,
        "gm-ltc"));
    // Besides its texture, the heart is given the asset path "data/hearts.p", the same path its
    // rotated copy uses.
    registerPooled(
      HEART_KEY,
      new HeartSprite(
        2,
        1268,
        90,
        170,
        "heart",
        "data/hearts.p"));
    // Five FlashSprites share the "tack3" texture and differ in bounds, a signed integer and two
    // floats; each tack's parameter set reappears unchanged in its rotated version.
    registerPooled(
      TACK3_KEY_A,
      new FlashSprite(
        72,
        950,
        74,
        74,
        "tack3",
        35,
        4.0f,
        5.0f));
    registerPooled(
      TACK3_KEY_B,
      new FlashSprite(
        28,
        1020,
        58,
        58,
        "tack3",
        -35,
        3.0f,
        7.0f));
    registerPooled(
      TACK3_KEY_C,
      new FlashSprite(
        170,
        920,
        58,
        58,
        "tack3",
        -40,
        7.0f,
        5.0f));
    registerPooled(
      TACK3_KEY_D,
      new FlashSprite(
        275,
        910,
        45,
        45,
        "tack3",
        50,
        6.0f,
        8.0f));
    registerPooled(
      TACK3_KEY_E,
      new FlashSprite(
        354,
        920,
        35,
        35,
        "tack3",
        50,
        6.0f,
        6.0f));
    registerPooled(
      GM_BOTTOM_KEY,
      new TextureSprite(
        0,
        0,
        1074,
        988,
        "gm-bottom"));
    registerPooled(
      GM_RTC_KEY,
      new TextureSprite(
        375,
        920,
        800,
        684,
        "gm-rtc"));
    registerPooled(
      TACK2_KEY_A,
      new FlashSprite(
        525,
        1545,
        55,
        55,
        "tack2",
        -40,
        7.0f,
        5.0f));
    registerPooled(
      TACK2_KEY_B,
      new FlashSprite(
        528,
        1420,
        55,
        55,
        "tack2",
        50,
        6.0f,
        8.0f));
    registerPooled(
      TACK1_KEY,
      new FlashSprite(
        440,
        1480,
        58,
        58,
        "tack1",
        -50,
        6.0f,
        6.0f));
    // Each round image loads its own "data/roundN.p" asset into the clock-face rectangle, so all
    // seven overlap the face.
    registerPooled(
      ROUND1_IMAGE_KEY,
      new BlinkSprite(
        "data/round1.p",
        new int[] { 280,
          530,
          465,
          465 }));
    registerPooled(
      ROUND2_IMAGE_KEY,
      new BlinkSprite(
        "data/round2.p",
        new int[] { 280,
          530,
          465,
          465 }));
    registerPooled(
      ROUND3_IMAGE_KEY,
      new BlinkSprite(
        "data/round3.p",
        new int[] { 280,
          530,
          465,
          465 }));
    registerPooled(
      ROUND4_IMAGE_KEY,
      new BlinkSprite(
        "data/round4.p",
        new int[] { 280,
          530,
          465,
          465 }));
    registerPooled(
      ROUND5_IMAGE_KEY,
      new BlinkSprite(
        "data/round5.p",
        new int[] { 280,
          530,
          465,
          465 }));
    registerPooled(
      ROUND6_IMAGE_KEY,
      new BlinkSprite(
        "data/round6.p",
        new int[] { 280,
          530,
          465,
          465 }));
    registerPooled(
      ROUND7_IMAGE_KEY,
      new BlinkSprite(
        "data/round7.p",
        new int[] { 280,
          530,
          465,
          465 }));
    // The rotated clock face uses 780, 500, 620, 620, the rectangle that the rotated BlinkSprites
    // repeat further down.
    registerPooled(
      CLOCK_FACE_ROTATED_KEY,
      new AlternateClockFaceWidget(
        780,
        500,
        620,
        620,
        scene.getPrefs()));
    // The rotated calendar also gets the prefs, like its portrait counterpart.
    registerPooled(
      BACKGROUND_ROTATED_KEY,
      new FlippedCalendarWidget(
        scene.getPrefs()));
    // Rotated spinners keep each portrait sprite's texture name and signed integer but use their
    // own bounds; the sizes are larger than in portrait.
    registerPooled(
      ROUND1_ROTATED_KEY,
      new SpinSprite(
        2060,
        1250,
        350,
        350,
        "round1",
        -20,
        scene.getPrefs()));
    registerPooled(
      ROUND2_ROTATED_KEY,
      new SpinSprite(
        2230,
        70,
        190,
        190,
        "round2",
        15,
        scene.getPrefs()));
    registerPooled(
      ROUND3_ROTATED_KEY,
      new SpinSprite(
        230,
        320,
        560,
        560,
        "round3",
        -35,
        scene.getPrefs()));
    registerPooled(
      ROUND5_ROTATED_KEY,
      new SpinSprite(
        70,
        1150,
        140,
        140,
        "round5",
        30,
        scene.getPrefs()));
    registerPooled(
      ROUND6_ROTATED_KEY,
      new SpinSprite(
        1550,
        170,
        300,
        300,
        "round6",
        25,
        scene.getPrefs()));
    registerPooled(
      ROUND7_ROTATED_KEY,
      new SpinSprite(
        350,
        1100,
        310,
        310,
        "round7",
        -40,
        scene.getPrefs()));
    // The rotated wave1x sprites pass false and the rotated wave2x sprites pass true, the reverse
    // of the portrait flags, and they use "-rotated" textures.
    registerPooled(
      WAVE11_ROTATED_KEY,
      new BobbingSprite(
        640,
        550,
        480,
        1860,
        "wave11-rotated",
        0.12566371f,
        false));
    registerPooled(
      WAVE12_ROTATED_KEY,
      new BobbingSprite(
        640,
        610,
        450,
        1860,
        "wave12-rotated",
        0.08975979f,
        false));
    registerPooled(
      WAVE13_ROTATED_KEY,
      new BobbingSprite(
        640,
        670,
        450,
        1875,
        "wave13-rotated",
        0.06981317f,
        false));
    registerPooled(
      WAVE14_ROTATED_KEY,
      new BobbingSprite(
        700,
        700,
        330,
        1875,
        "wave14-rotated",
        0.05711987f,
        false));
    registerPooled(
      WAVE21_ROTATED_KEY,
      new BobbingSprite(
        1000,
        150,
        609,
        284,
        "wave21-rotated",
        0.12566371f,
        true));
    registerPooled(
      WAVE22_ROTATED_KEY,
      new BobbingSprite(
        1100,
        120,
        626,
        353,
        "wave22-rotated",
        0.08975979f,
        true));
    registerPooled(
      WAVE23_ROTATED_KEY,
      new BobbingSprite(
        1150,
        150,
        626,
        216,
        "wave23-rotated",
        0.06981317f,
        true));
    // Uses exactly the same arguments as the portrait ship, including the "ship" texture.
    registerPooled(
      SHIP_ROTATED_KEY,
      new BuoySprite(
        70,
        715,
        164,
        208,
        "ship",
        0.15707964f));
    // Negative coordinates, here and in the rotated heart and bottom-right texture, place part of
    // the sprite outside the origin edge.
    registerPooled(
      GM_LTC_ROTATED_KEY,
      new TextureSprite(
        300,
        -320,
        669,
        1290,
        "gm-ltc-rotated"));
    registerPooled(
      HEART_ROTATED_KEY,
      new HeartSprite(
        264,
        -66,
        131,
        247,
        "heart-rotated",
        "data/hearts.p"));
    registerPooled(
      TACK3_ROTATED_KEY_A,
      new FlashSprite(
        775,
        95,
        98,
        98,
        "tack3",
        35,
        4.0f,
        5.0f));
    registerPooled(
      TACK3_ROTATED_KEY_B,
      new FlashSprite(
        683,
        25,
        85,
        85,
        "tack3",
        -35,
        3.0f,
        7.0f));
    registerPooled(
      TACK3_ROTATED_KEY_C,
      new FlashSprite(
        838,
        225,
        78,
        78,
        "tack3",
        -40,
        7.0f,
        5.0f));
    registerPooled(
      TACK3_ROTATED_KEY_D,
      new FlashSprite(
        870,
        360,
        60,
        60,
        "tack3",
        50,
        6.0f,
        8.0f));
    registerPooled(
      TACK3_ROTATED_KEY_E,
      new FlashSprite(
        868,
        471,
        52,
        52,
        "tack3",
        50,
        6.0f,
        6.0f));
    registerPooled(
      GM_BOTTOM_ROTATED_KEY,
      new TextureSprite(
        980,
        0,
        1675,
        1540,
        "gm-bottom-rotated"));
    registerPooled(
      GM_RTC_ROTATED_KEY,
      new TextureSprite(
        -100,
        600,
        1320,
        1129,
        "gm-rtc-rotated"));
    registerPooled(
      TACK2_ROTATED_KEY_A,
      new FlashSprite(
        10,
        763,
        82,
        82,
        "tack2",
        -40,
        7.0f,
        5.0f));
    registerPooled(
      TACK2_ROTATED_KEY_B,
      new FlashSprite(
        220,
        760,
        82,
        82,
        "tack2",
        50,
        6.0f,
        8.0f));
    registerPooled(
      TACK1_ROTATED_KEY,
      new FlashSprite(
        115,
        615,
        82,
        82,
        "tack1",
        -50,
        6.0f,
        6.0f));
    // Rotated round images reuse the same "data/roundN.p" assets as portrait but take the rotated
    // clock-face rectangle.
    registerPooled(
      ROUND1_ROTATED_IMAGE_KEY,
      new BlinkSprite(
        "data/round1.p",
        new int[] { 780,
          500,
          620,
          620 }));
    registerPooled(
      ROUND2_ROTATED_IMAGE_KEY,
      new BlinkSprite(
        "data/round2.p",
        new int[] { 780,
          500,
          620,
          620 }));
    registerPooled(
      ROUND3_ROTATED_IMAGE_KEY,
      new BlinkSprite(
        "data/round3.p",
        new int[] { 780,
          500,
          620,
          620 }));
    registerPooled(
      ROUND4_ROTATED_IMAGE_KEY,
      new BlinkSprite(
        "data/round4.p",
        new int[] { 780,
          500,
          620,
          620 }));
    registerPooled(
      ROUND5_ROTATED_IMAGE_KEY,
      new BlinkSprite(
        "data/round5.p",
        new int[] { 780,
          500,
          620,
          620 }));
    registerPooled(
      ROUND6_ROTATED_IMAGE_KEY,
      new BlinkSprite(
        "data/round6.p",
        new int[] { 780,
          500,
          620,
          620 }));
    registerPooled(
      ROUND7_ROTATED_IMAGE_KEY,
      new BlinkSprite(
        "data/round7.p",
        new int[] { 780,
          500,
          620,
          620 }));
  }

  /**
   * Called with each frame's delta. Work runs only on ticks where frameTimer reaches 1.0: first it
   * retires or starts actors already in the active map, then it offers every inactive key to
   * spawnEmitter.
   */
  public void update(ClockScreen scene, float dt)
  {
    totalTime += dt;
    frameTimer += dt;

    // The excess over 1.0 is discarded, not carried over. With dt 0.4 per frame, frameTimer goes
    // 0.4, 0.8, 1.2, and the third frame runs the checks and resets to 0, losing 0.2.
    if (frameTimer >= 1.0f)
    {
      frameTimer = 0.0f;
      // The active map belongs to the clock state; spawnEmitter writes to it and this loop removes
      // from it, keyed by emitter key with the pooled actor as value.
      Map active = scene.getClockState().getExtras();

      // Entries are removed through the iterator so the map can shrink while it is being walked;
      // calling active.remove here would break the iteration.
      for (Iterator iter = active.entrySet().iterator(); iter.hasNext();)
      {
        Map.Entry e = (Map.Entry) iter.next();
        // Active keys come from spawnEmitter, which only inserts keys that have a trigger, so t is
        // expected to be non-null.
        Trigger t = (Trigger) emitters.get(e.getKey());

        BaseActor instance = (BaseActor) e.getValue();
        // A running actor is left alone until it reports finished; then it is stopped, its trigger
        // records the end time and the entry is dropped, which makes the key eligible for respawn
        // in the loop below on this same tick.
        if (instance.isRunning())
        {
          if (instance.isFinished())
          {
            instance.stop();
            t.setEnd(totalTime);
            iter.remove();
          }
        }
        else if (t.matchesTouch(scene, (Integer) e.getKey(), instance)
          || t.matchesTouchAt(scene, (Integer) e.getKey(), instance, totalTime))
        {
          // On a match, a blocked actor is started and stays active; an unblocked one is ended and
          // removed instead.
          if (instance.isBlocked())
          {
            instance.start();
          }
          else
          {
            t.setEnd(totalTime);
            iter.remove();
          }
        }
      }

      // Iterates ALL_KEYS, not the active map, so spawnEmitter may add entries without disturbing
      // an iteration in progress.
      for (Integer key : ALL_KEYS)
      {
        if (!active.containsKey(key))
        {
          spawnEmitter(key, dt, totalTime);
        }
      }
    }
  }

  /**
   * Tries to make one key active. It needs a trigger for the key, and then the scene-wide count
   * check and a frame match (or a spawn block) before it reuses the pooled actor; an exception
   * here ends the current update and leaves later keys unvisited until the next tick.
   */
  private void spawnEmitter(
    Integer emitterKey,
    float dt,
    float elapsedTime)
  {
    Map active = scene.getClockState().getExtras();
    // Keys outside ALL_KEYS have no trigger, so passing one reaches the exception below.
    Trigger trigger = (Trigger) emitters.get(emitterKey);

    if (trigger == null)
    {
      throw new RuntimeException("No emitter for key =" + emitterKey);
    }

    // Once 225 instances are active, only inactive triggers may spawn more
    if (active.size() < 225 || !trigger.isActive())
    {
      // isSpawnBlocked returns false, so as shown only matchesFrame decides whether this key
      // spawns on the current tick.
      if (isSpawnBlocked() || trigger.matchesFrame(scene, elapsedTime))
      {
        // The actor is the single pooled object from createLayers; each spawn reuses it rather
        // than building a new one.
        BaseActor instance = (BaseActor) scene.getSprites().get(emitterKey);

        if (instance == null)
        {
          throw new RuntimeException("No pooled instance for key =" + emitterKey);
        }

        // The trigger is notified and stamped with the start time before the key enters the active
        // map; if onRelease throws, the key stays inactive and is offered again next tick.
        trigger.onRelease(scene, emitterKey, instance);
        trigger.setStart(elapsedTime);
        // Because the map is keyed by emitter key, a key can be active at most once at a time.
        active.put(emitterKey, instance);
      }
    }
  }

  /**
   * Returning true would let every inactive key spawn on each tick, whatever matchesFrame answers.
   */
  public boolean isSpawnBlocked()
  {
    return false;
  }

  /**
   * Resets each registered trigger; it neither changes the active map nor touches the pooled
   * actors.
   */
  public void releaseEmitters()
  {
    // emitters is a raw map, so its values are cast to Trigger; only Trigger instances are ever
    // put into it.
    for (Trigger trigger : (Collection<Trigger>) emitters.values())
    {
      if (trigger != null)
      {
        // Values come from constructor calls in initEmitters and are not null; the check only
        // guards the reset call.
        trigger.reset();
      }
    }
  }
}
