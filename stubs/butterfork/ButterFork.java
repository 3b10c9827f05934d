// Replaces ButterFork's runtime (butterfork.ButterFork), which no registry here serves: finds the generated
// X$$ViewBinder of a target class and runs it over an activity's or a view's views.
package butterfork;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public final class ButterFork {

    private ButterFork() {
    }

    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    public enum Finder {
        VIEW {
            @Override
            View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }

            @Override
            Resources getResources(Object source) {
                return ((View) source).getResources();
            }
        },
        ACTIVITY {
            @Override
            View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }

            @Override
            Resources getResources(Object source) {
                return ((Activity) source).getResources();
            }
        };

        abstract View findView(Object source, int id);

        abstract Resources getResources(Object source);

        @SuppressWarnings("unchecked")
        public <T> T findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                String name;
                try {
                    name = getResources(source).getResourceEntryName(id);
                } catch (Resources.NotFoundException e) {
                    name = String.valueOf(id);
                }
                throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
                        + " was not found.");
            }
            return (T) view;
        }

        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            return (T) view;
        }
    }

    private static final ViewBinder<Object> NOP_VIEW_BINDER = new ViewBinder<Object>() {
        @Override
        public void bind(Finder finder, Object target, Object source) {
        }

        @Override
        public void unbind(Object target) {
        }
    };

    private static final Map<Class<?>, ViewBinder<Object>> BINDERS = new HashMap<>();

    public static void bind(Activity target) {
        bind(target, target, Finder.ACTIVITY);
    }

    public static void bind(View target) {
        bind(target, target, Finder.VIEW);
    }

    public static void bind(Object target, View source) {
        bind(target, source, Finder.VIEW);
    }

    private static void bind(Object target, Object source, Finder finder) {
        try {
            findViewBinderForClass(target.getClass()).bind(finder, target, source);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to bind views for " + target.getClass().getName(), e);
        }
    }

    /** The class's X$$ViewBinder, else its nearest superclass's, else one that binds nothing. */
    @SuppressWarnings("unchecked")
    private static synchronized ViewBinder<Object> findViewBinderForClass(Class<?> cls)
            throws ReflectiveOperationException {
        ViewBinder<Object> viewBinder = BINDERS.get(cls);
        if (viewBinder != null) {
            return viewBinder;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.")) {
            return NOP_VIEW_BINDER;
        }
        try {
            viewBinder = (ViewBinder<Object>) Class.forName(name + "$$ViewBinder", true, cls.getClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            viewBinder = findViewBinderForClass(cls.getSuperclass());
        }
        BINDERS.put(cls, viewBinder);
        return viewBinder;
    }
}
