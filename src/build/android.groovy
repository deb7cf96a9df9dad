// Build step run by Maven (gmavenplus) in generate-sources: unpacks every AAR dependency, puts its
// classes.jar on the classpath, runs Debian's aapt over the app's and the AARs' resources to make R
// and the resource apk, and writes the config Robolectric reads.
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def target = new File(project.build.directory)
def aarsDir = new File(target, 'aars')
def resDirs = []
def packages = []
def jarHandler = new DefaultArtifactHandler('aar')
jarHandler.addedToClasspath = true

project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarsDir, "${a.groupId}_${a.artifactId}_${a.version}")
    if (!dir.exists()) {
        new java.util.zip.ZipFile(a.file).withCloseable { zip ->
            zip.entries().findAll { !it.directory }.each { e ->
                def out = new File(dir, e.name)
                out.parentFile.mkdirs()
                out.withOutputStream { os -> os << zip.getInputStream(e) }
            }
        }
        // aapt 10 (framework-res API 29) cannot read a few constructs of newer AARs as published.
        def res = new File(dir, 'res')
        if (res.exists()) {
            res.eachFileRecurse { f ->
                if (!f.name.endsWith('.xml')) return
                def text = f.getText('UTF-8')
                def fixed = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                if (f.parentFile.name.startsWith('values')) {
                    fixed = fixed.replaceAll(/(<declare-styleable[^>]*>)([\s\S]*?)(<\/declare-styleable>)/) { all, open, body, close ->
                        def seen = [] as Set
                        def lines = body.readLines().findAll { line ->
                            def m = line =~ /<attr name="(android:[^"]+)"/
                            if (!m.find()) return true
                            seen.add(m.group(1))
                        }.collect { line -> line.contains('name="android:') ? line.replaceAll(/\s+format="[^"]*"/, '') : line }
                        open + lines.join('\n') + '\n' + close
                    }
                } else {
                    fixed = fixed.replace('="@id/', '="@+id/')
                }
                if (fixed != text) f.setText(fixed, 'UTF-8')
            }
        }
    }
    def classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {
        new java.util.zip.ZipOutputStream(new FileOutputStream(classes)).withCloseable { z ->
            z.putNextEntry(new java.util.zip.ZipEntry('META-INF/'))
        }
    }
    a.file = classes
    a.artifactHandler = jarHandler
    if (new File(dir, 'res').exists()) resDirs << new File(dir, 'res').path
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) {
        def pkg = new groovy.xml.XmlSlurper().parse(manifest).@package.text()
        if (pkg && !packages.contains(pkg)) packages << pkg
    }
}

def base = project.basedir
def rDir = new File(target, 'generated-sources/r')
def apk = new File(target, 'robolectric/resources.ap_')
rDir.mkdirs()
apk.parentFile.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it] }
def assets = new File(base, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets.path]
cmd += ['--extra-packages', packages.join(':'), '-J', rDir.path, '-F', apk.path]
def proc = cmd.execute()
def out = new StringBuffer()
proc.consumeProcessOutput(out, out)
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n" + out)

def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}\n" +
        "android_resource_apk=${apk.path}\n" +
        "android_custom_package=${project.properties['app.package']}\n"
