package editor.model;

/** What ImageFilterFx needs to render one preset: strength 0..1, LUT drawable id and name. */
public final class FilterParams {
    public final float intensity;
    public final int lutRes;
    public final String name;

    public FilterParams(float intensity, int lutRes, String name) {
        this.intensity = intensity;
        this.lutRes = lutRes;
        this.name = name;
    }
}
