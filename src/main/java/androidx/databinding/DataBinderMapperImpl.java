package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates for the app. It holds the app's own mapper, which adds
 * the kit's mapper and the library adapters' mapper as its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.quadaro.mindmeister.DataBinderMapperImpl());
  }
}
