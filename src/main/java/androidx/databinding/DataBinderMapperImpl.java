package androidx.databinding;

/**
 * The app-side mapper that DataBindingUtil asks for bindings; the app's own mapper does the work.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new audio.recorder.hindsight.DataBinderMapperImpl());
  }
}
