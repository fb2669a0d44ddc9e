package components;

import androidx.appcompat.widget.e4_2;

/**
 * Creates a component's instance from the container holding its dependencies.
 */
public interface InstanceFactory {
    Object create(e4_2 container);
}
