/*
 * Inflates each data-bound layout through DataBindingUtil with a themed activity's inflater, and
 * gathers every failure into one list instead of stopping at the first, so one run reports all
 * broken layouts. Candidate layouts come from reflecting over R.layout's fields.
 */
package com.normevik;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Every layout that DataBinderMapperImpl maps inflates through DataBindingUtil into its binding,
 * with each view, include and variable the binding names found: a missing view, id, tag, include or
 * resource fails it.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {
  @Test
  public void everyBoundLayoutInflatesIntoItsBinding() throws Exception {
    AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    // Material components check the theme when they inflate, so it is set before the inflater is
    // taken from the activity.
    activity.setTheme(R.style.Theme_MaterialComponents_DayNight_NoActionBar);
    LayoutInflater inflater = LayoutInflater.from(activity);
    DataBinderMapperImpl mapper = new DataBinderMapperImpl();
    List<String> failures = new ArrayList<>();
    int bound = 0;
    for (Field layout : R.layout.class.getFields()) {
      int id = layout.getInt(null);
      // A layout is kept only when the mapper resolves its tag back to the same id: for "main" the
      // key "layout/main_0" must give R.layout.main.
      if (mapper.getLayoutId("layout/" + layout.getName() + "_0") != id) {
        continue;
      }
      bound++;
      try {
        // The parent supplies layout params for the root without the view being attached to it.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, new FrameLayout(activity), false);
        // The generated class extends the abstract binding class, which declares the named views
        // and includes as public fields.
        for (Field view : binding.getClass().getSuperclass().getDeclaredFields()) {
          // A null public field means inflation did not find the view or include with that id.
          if (Modifier.isPublic(view.getModifiers()) && view.get(binding) == null) {
            failures.add(layout.getName() + ": no " + view.getName());
          }
        }
        // Evaluates the binding expressions now, while the variables are still unset, so an
        // expression that throws shows up here.
        binding.executePendingBindings();
      } catch (RuntimeException e) {
        failures.add(layout.getName() + ": " + e);
      }
    }
    // A fixed count keeps the test from passing when the mapper matches no layouts at all, since
    // an empty failures list would then prove nothing.
    assertEquals(212, bound);
    assertTrue(String.join("\n", failures), failures.isEmpty());
  }
}
