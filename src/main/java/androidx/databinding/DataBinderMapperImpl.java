package androidx.databinding;

/**
 * DataBindingUtil creates this class; the data binding compiler would generate it, and the runtime
 * AAR does not ship it. It hands on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.solrero.edgelightrgb.edgeround.edgelightingcall.border.DataBinderMapperImpl());
    }
}
