package injected;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an injected UseCaseProvider that is the class-to-provider map
 * (usecase.provider.UseCaseProviderImpl); an unmarked one builds every use case by hand
 * (usecase.impl.UseCaseProviderImpl).
 */
@BindingAnnotation
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface UseCaseProviderBindingAnnotation {
}
