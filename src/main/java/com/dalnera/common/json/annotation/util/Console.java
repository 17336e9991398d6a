/*
 * Formats messages with String.format under Locale.US and passes them to an annotation processor's
 * Messager as errors or warnings, optionally tied to a source element. getNullMessager supplies a
 * Messager that discards everything.
 */
package com.dalnera.common.json.annotation.util;

import java.util.Locale;

import javax.annotation.processing.Messager;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.tools.Diagnostic.Kind;

public class Console {
  public static void error(Messager messager, String format, Object... args) {
    // Locale.US keeps formatting independent of the machine's default locale, so %.2f always
    // prints a decimal point, never a comma.
    messager.printMessage(Kind.ERROR, String.format(Locale.US, format, args));
  }

  /**
   * Passing the element lets the compiler report the error at that declaration's source position.
   */
  public static void error(
      Messager messager,
      Element element,
      String format,
      Object... args) {
    messager.printMessage(Kind.ERROR, String.format(
            Locale.US,
            format,
            args),
        element);
  }

  public static void warning(
      Messager messager,
      String format,
      Object... args) {
    messager.printMessage(Kind.WARNING, String.format(
            Locale.US,
            format,
            args));
  }

  /**
   * Every overload of the returned Messager ignores its arguments, so messages sent through it
   * produce no output.
   */
  public static Messager getNullMessager() {
    return new Messager() {
      public void printMessage(Kind kind, CharSequence cs) {}
      public void printMessage(Kind kind, CharSequence cs, Element el){}
      public void printMessage(Kind kind, CharSequence cs, Element el, AnnotationMirror am){}
      public void printMessage(Kind kind, CharSequence cs, Element el, AnnotationMirror am, AnnotationValue av){}
    };
  }
}
