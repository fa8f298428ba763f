# Stand-in for the Android Gradle plugin's view binding: writes androidx.viewbinding.ViewBinding and one
# binding class a layout in src/main/res/layout, into target/gen.
import os, re

def java_type(tag):
    return tag if '.' in tag else ('android.view.' if tag == 'View' else 'android.widget.') + tag

def camel(name):
    return ''.join(p.capitalize() for p in name.split('_'))

def field(name):
    c = camel(name)
    return c[0].lower() + c[1:]

def write(pkg, name, text):
    folder = os.path.join('target/gen', *pkg.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, name + '.java'), 'w') as f:
        f.write('package %s;\n%s' % (pkg, text))

write('androidx.viewbinding', 'ViewBinding', 'public interface ViewBinding { android.view.View getRoot(); }\n')
for layout in sorted(os.listdir('src/main/res/layout')):
    base = layout[:-4]
    xml = open(os.path.join('src/main/res/layout', layout)).read()
    root = java_type(re.search(r'<([\w.]+)', xml).group(1))
    views = re.findall(r'<([\w.]+)[^>]*?android:id="@\+id/(\w+)"', xml)
    cls = camel(base) + 'Binding'
    fields = ''.join('    public final %s %s;\n' % (java_type(t), field(i)) for t, i in views)
    finds = ''.join('        %s = root.findViewById(weldetro.netpoint.weldetro.R.id.%s);\n' % (field(i), i) for t, i in views)
    write('weldetro.netpoint.weldetro.databinding', cls, f'''
public final class {cls} implements androidx.viewbinding.ViewBinding {{
    private final {root} root;
{fields}
    private {cls}({root} root) {{
        this.root = root;
{finds}    }}

    public static {cls} inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {{
        android.view.View root = inflater.inflate(weldetro.netpoint.weldetro.R.layout.{base}, parent, false);
        if (attachToParent) parent.addView(root);
        return new {cls}(({root}) root);
    }}

    @Override
    public {root} getRoot() {{
        return root;
    }}
}}
''')
