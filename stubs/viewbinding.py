# Stand-in for the Android Gradle plugin's view binding: writes androidx.viewbinding.ViewBinding and a
# binding class for each layout in src/main/res/layout into target/gen.
import os, re

def write(pkg, cls, text):
    folder = 'target/gen/' + pkg.replace('.', '/')
    os.makedirs(folder, exist_ok=True)
    open(f'{folder}/{cls}.java', 'w').write(f'package {pkg};\nimport android.view.*;\nimport android.widget.*;\n{text}\n')

def camel(name):
    return re.sub(r'_(\w)', lambda m: m[1].upper(), name)

write('androidx.viewbinding', 'ViewBinding', 'public interface ViewBinding { View getRoot(); }')
for layout in os.listdir('src/main/res/layout'):
    xml = open('src/main/res/layout/' + layout).read()
    root = re.search(r'<([\w.]+)', xml)[1]
    views = re.findall(r'<([\w.]+)[^>]*android:id="@\+id/(\w+)"', xml)
    cls = camel('_' + layout[:-4]) + 'Binding'
    write('weldetro.netpoint.weldetro.databinding', cls, f'import weldetro.netpoint.weldetro.R;\n'
          f'public final class {cls} implements androidx.viewbinding.ViewBinding {{\n private final {root} root;\n'
          + ''.join(f' public final {tag} {camel(id)};\n' for tag, id in views)
          + f' private {cls}(View root) {{\n  this.root = ({root}) root;\n'
          + ''.join(f'  {camel(id)} = root.findViewById(R.id.{id});\n' for tag, id in views)
          + f' }}\n public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{\n'
          f'  View root = inflater.inflate(R.layout.{layout[:-4]}, parent, false);\n'
          f'  if (attachToParent) parent.addView(root);\n  return new {cls}(root);\n }}\n'
          f' public {root} getRoot() {{ return root; }}\n}}')
